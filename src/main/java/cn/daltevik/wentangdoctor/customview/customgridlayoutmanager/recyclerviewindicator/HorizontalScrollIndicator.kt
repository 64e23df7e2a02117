/*
 * Draws a centred rounded track with a thumb. The thumb's width stands for the visible share of a
 * RecyclerView's horizontal content, and its position stands for how far the list has scrolled.
 * bindRecyclerView calls update on every scroll and once after the list's next layout pass. update
 * stores thumbRatio and progress and invalidates, and onDraw turns them into the two rectangles.
 */
package cn.daltevik.wentangdoctor.customview.customgridlayoutmanager.recyclerviewindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A short track under a horizontal list whose thumb shows how far the list is scrolled.
 */
class HorizontalScrollIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6E6E6") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1E8DFF") }
    private val rect = RectF()
    private var progress = 0f
    /**
     * Both keep these defaults until update first runs.
     */
    private var thumbRatio = 0.5f

    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update(recyclerView)
            }
        })
        // Posting runs the first update once the list is laid out, so the thumb is right before
        // any scroll happens.
        recyclerView.post { update(recyclerView) }
    }

    private fun update(recyclerView: RecyclerView) {
        val range = recyclerView.computeHorizontalScrollRange()
        val extent = recyclerView.computeHorizontalScrollExtent()
        val offset = recyclerView.computeHorizontalScrollOffset()
        // Example: range 1000, extent 250 and offset 375 give a thumbRatio of 0.25 and a progress
        // of 375 / 750 = 0.5. The ratio is kept at 0.1 or more so the thumb stays visible, and a
        // list that cannot scroll gets progress 0.
        thumbRatio = if (range > 0) (extent.toFloat() / range).coerceIn(0.1f, 1f) else 1f
        progress = if (range > extent) offset.toFloat() / (range - extent) else 0f
        invalidate()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((40 * density).toInt(), widthMeasureSpec),
            resolveSize((4 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        // The track is 40dp wide, or the whole view width if that is narrower. The thumb moves
        // over the track width minus its own width: a 120px track and a 30px thumb at progress 0.5
        // put the thumb 45px from the track's left.
        val trackWidth = (40 * resources.displayMetrics.density).coerceAtMost(width.toFloat())
        val left = (width - trackWidth) / 2
        rect.set(left, 0f, left + trackWidth, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint)
        val thumbWidth = trackWidth * thumbRatio
        val thumbLeft = left + (trackWidth - thumbWidth) * progress
        rect.set(thumbLeft, 0f, thumbLeft + thumbWidth, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, thumbPaint)
    }
}
