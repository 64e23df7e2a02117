/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centred rather than merely
 * brought into view. smoothScrollToPosition hands each request to a private LinearSmoothScroller,
 * which replaces the usual fit calculation with a centre-to-centre offset.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context?) : super(context)


    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // A new scroller is built for each call. targetPosition must be set before
        // startSmoothScroll, and the state argument is never read.
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }


    // Scrolls so that the target item ends up centred in the visible box
    private class CenterSmoothScroller internal constructor(context: Context?) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The result is the box centre minus the view centre, and snapPreference is ignored.
            // For example, box 0..1000 and view 100..300 give 500 - 200 = 300, which moves the
            // view to 400..600, centred on 500.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

}
