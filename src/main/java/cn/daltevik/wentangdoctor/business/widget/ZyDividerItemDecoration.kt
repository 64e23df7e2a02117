/*
 * getItemOffsets leaves height pixels under each item except the last. onDraw then paints a
 * rectangle of the given colour in that gap, inset by the list's left and right padding.
 */
package cn.daltevik.wentangdoctor.business.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin grey line under every item of a vertical list except the last.
 */
class ZyDividerItemDecoration(
    private val height: Int = 1,
    color: Int = Color.parseColor("#EEEEEE")
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with NO_POSITION, such as one being removed, get no gap. Comparing with itemCount
        // − 1 means a list of 5 items gets dividers under positions 0 to 3.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.set(0, 0, 0, height)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // The line starts at the child's layout bottom, which ignores translation, so it stays
            // where the item was laid out while the item animates.
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
