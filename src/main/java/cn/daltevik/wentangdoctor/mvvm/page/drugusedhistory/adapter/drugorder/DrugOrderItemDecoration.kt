/*
 * Spaces RecyclerView items: every item gets the horizontal inset on both sides and the vertical
 * gap below it, and only the first item also gets it above.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.drugorder

import android.graphics.Rect
import android.view.View

import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

class DrugOrderItemDecoration(@Px  private val verticalSpace:Int,@Px private val horizontalSpace:Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            right = horizontalSpace
            left = horizontalSpace
            bottom = verticalSpace
            // Only position 0 gets a top inset, so the gap between rows stays one verticalSpace
            // (for example 10px) instead of doubling to 20px.
            if(parent.getChildLayoutPosition(view) == 0){
                top = verticalSpace
            }
        }
    }
}
