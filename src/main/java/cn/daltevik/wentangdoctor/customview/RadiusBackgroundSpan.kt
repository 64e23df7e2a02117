/*
 * Draws a text range on a rounded-rectangle background with its own colours and font size. getSize
 * measures the range at fontSize plus padding on both sides and stores that width in mSize. draw
 * then reads mSize to place the background's right edge, so getSize must run first for the
 * background to get any width.
 */
package cn.daltevik.wentangdoctor.customview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RadiusBackgroundSpan(val backgroundColor:Int,
        val textColor:Int,
                           val backgroundRadius:Float,
        val fontSize:Float
                           , val textPadding:Float) :ReplacementSpan(){


    var mSize:Int?=0


    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.color = backgroundColor
        paint.isAntiAlias = true
        var newWidth = x
        // When mSize is null or zero, the right edge stays at x and the rectangle has no width.
        newWidth = if(mSize?:0>0) mSize!!+newWidth else newWidth
        val rect = RectF(x, y+paint.ascent(), newWidth, y+paint.descent())
        canvas.drawRoundRect(rect, backgroundRadius, backgroundRadius, paint)

        paint.color = textColor
        paint.textSize = fontSize
        val fontMetrics = paint.fontMetricsInt
        // shift the baseline so the text is vertically centred within the line
        canvas.drawText(text?:"", start, end, x+textPadding, (y - ((y + fontMetrics.descent + y + fontMetrics.ascent) / 2 - (top + bottom) / 2)).toFloat(), paint)

    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paint.textSize = fontSize
        // For example, a padding of 8 and a measured text width of 40.5 give 56.5, which truncates
        // to 56.
        mSize = (textPadding * 2 + paint.measureText(text, start, end)).toInt()
        return mSize!!
    }


}
