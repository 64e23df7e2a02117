/*
 * Sizes and draws itself from the banner's indicator config. There is one rounded bar for the
 * current page and one circle for each other page, in a single row with indicatorSpace between
 * marks. With one page or none, it measures to zero and draws nothing.
 */
package cn.daltevik.wentangdoctor.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.youth.banner.indicator.BaseIndicator

/**
 * The banner's page marks: the current page a short bar, the others dots.
 */
class RectangleAndCircleIndicator(context: Context?) : BaseIndicator(context) {

    private val rect = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        if (count <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        // For example, 4 pages with selectedWidth 20, normalWidth 8 and space 6 give 20 + 8·3 +
        // 6·3 = 62. The height is normalWidth, the dot's diameter.
        val width = config.selectedWidth + config.normalWidth * (count - 1) + config.indicatorSpace * (count - 1)
        setMeasuredDimension(width, config.normalWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <= 1) return
        val height = config.normalWidth.toFloat()
        var left = 0f
        for (i in 0 until count) {
            if (i == config.currentPosition) {
                mPaint.color = config.selectedColor
                rect.set(left, 0f, left + config.selectedWidth, height)
                canvas.drawRoundRect(rect, height / 2, height / 2, mPaint)
                // left moves by each mark's own width plus the space, the same sum that onMeasure
                // used, so the last mark ends exactly at the measured width.
                left += config.selectedWidth + config.indicatorSpace
            } else {
                mPaint.color = config.normalColor
                canvas.drawCircle(left + height / 2, height / 2, height / 2, mPaint)
                left += config.normalWidth + config.indicatorSpace
            }
        }
    }
}
