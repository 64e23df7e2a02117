/*
 * Spaces list items evenly. Each item gets horizontal padding on both sides and vertical space
 * below it, and only the first item gets vertical space above.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HistoryItemDecoration(
        private var verticalSpace: Int,
        private var horizontalSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
        outRect.bottom = verticalSpace
        // With verticalSpace 8, the first item has 8 above and 8 below, and later items have only
        // 8 below. This keeps an even 8 between rows instead of 16.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = verticalSpace
        }
    }
}
