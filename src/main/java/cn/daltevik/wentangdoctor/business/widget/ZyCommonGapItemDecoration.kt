package cn.daltevik.wentangdoctor.business.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [gap] pixels between the items of a vertical list and [edge] pixels on their left and right.
 */
class ZyCommonGapItemDecoration(private val gap: Int, private val edge: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(edge, if (position > 0) gap else 0, edge, 0)
    }
}
