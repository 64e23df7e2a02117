/*
 * Draws grouped section headers for a RecyclerView from a list of category names that must line up
 * with the adapter positions, one name per position. getItemOffsets reserves a band of
 * headerBackgroundHeight above the first item of each run of equal names, and a gap of
 * headerSpaceHeight below the last item of the run. onDraw then paints a white rectangle in that
 * band and writes the category name in it. setCategoryList must be called with the aligned list
 * before layout. While the list is empty, no offsets are added and nothing is drawn.
 */
package cn.daltevik.wentangdoctor.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.toDp
import cn.daltevik.wentangdoctor.business.ext.toSp

open class PatientHealthInfoItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        private const val SCREEN_FULL_CHILD_COUNT = 10
    }

    var hideCategoryHeader: ((Boolean) -> Unit)? = null
    var updateCategoryHeader: ((String) -> Unit)? = null

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colorText: Int = ContextCompat.getColor(context, R.color.text_333333)

    private val categoryList = mutableListOf<String>()
    private var categoryName: String = ""

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorText
        textSize = toSp(14)
    }

    private val headerMarginStart: Float = toDp(16)
    private val headerSpaceHeight: Float = toDp(10)
    private val headerBackgroundHeight: Float = toDp(35)

    /**
     * Position 0 starts a group whenever the list is non-empty, and positions past the end never
     * do. Example: for [A, A, B], positions 0 and 2 return true and position 1 returns false.
     */
    private fun isFirstOfGroup(position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION || categoryList.isEmpty()) {
            return false
        }

        if (position == 0) {
            return true
        }

        if (position >= categoryList.size) {
            return false
        }

        return categoryList[position] != categoryList[position - 1]
    }

    /**
     * Example: for [A, A, B], position 0 returns false, position 1 returns true because A differs
     * from B, and position 2 returns true because it is the last entry. Positions at or beyond the
     * list size return false.
     */
    private fun isEndOfGroup(position: Int): Boolean {
        if (categoryList.size == 0) return false

        return if (position + 1 == categoryList.size) {
            true
        } else if (position + 2 > categoryList.size) {
            false
        } else {
            categoryList[position] != categoryList[position + 1]
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // The top offset is the full height of the header band, which is where onDraw paints this
        // group's header.
        if (isFirstOfGroup(position)) {
            outRect.top = headerBackgroundHeight.toInt()
        }

        if (isEndOfGroup(position)) {
            outRect.bottom = headerSpaceHeight.toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount == 0) {
            return
        }

        for (index in 0 until parent.childCount) {
            val child: View = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) {
                continue
            }
            if (isFirstOfGroup(position)) {
                val left = child.left.toFloat()
                val right = child.right.toFloat()
                // The rectangle runs from headerBackgroundHeight above child.top down to
                // child.top, which is exactly the space reserved by the top offset.
                val top: Float = child.top - headerBackgroundHeight
                val bottom: Float = child.top.toFloat()
                paint.color = Color.WHITE
                canvas.drawRect(left, top, right, bottom, paint)


                // isFirstOfGroup returned true, so position is inside categoryList's bounds here.
                val text = categoryList[position]

                val textX = left + headerMarginStart

                // vertically center the text inside the header band above the child
                val textY =
                    child.top - (headerBackgroundHeight - textPaint.fontMetrics
                        .run { this.bottom - this.top }) / 2 - textPaint.fontMetrics.bottom + toDp(2)

                // Worked example: with a 35px band, a font height of 20px and a bottom metric of
                // 5px, the baseline is child.top - 7.5 - 5 + toDp(2), which centres the glyphs in
                // the band.
                canvas.drawText(text, textX, textY, textPaint)
            }
        }
    }

    /**
     * The contents are copied into the decoration's own list, so later changes to the caller's
     * list are not seen. Nothing is invalidated here, so the new categories appear on the next
     * layout or redraw.
     */
    fun setCategoryList(value: List<String>) {
        categoryList.clear()
        categoryList.addAll(value)
    }

    /**
     * Nothing is drawn over the items; the headers are painted beneath them in onDraw.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }
}
