/*
 * Draws a vertical index strip of fixed-height rows and turns finger position into a row choice.
 * The first row shows a scaled search icon and the rest show letters. onMeasure sizes the height
 * from the row height and entry count, and onDraw lays each entry on its row and highlights the
 * chosen one. dispatchTouchEvent maps the touch y to an index, stores it in choose and reports it
 * to the listener. Lifting the finger or cancelling the gesture clears the highlight and
 * background and calls ontouchLeave.
 */
package com.welletix.jkyswidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.welletix.jkysbase.DeviceUtil

/***
 * 列表右侧滚动字母条
 */
class AlphabetBar : View {

    constructor(context: Context) : super(context){
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        initView()
    }
    var mOnTouchLetterChangedListener: OnTouchLetterChangedListener? = null
    var characters = arrayOf("search", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#")
        set(value) {
            field = value
            // The row count sets the measured height, so a new array needs a relayout as well as a
            // redraw.
            invalidate()
            requestLayout()
        }
    private var paint = Paint()
    /**
     * Index of the highlighted row, or -1 while nothing is touched.
     */
    private var choose = -1
    /**
     * Row height in pixels; each entry gets exactly one row.
     */
    private var singleheight = DeviceUtil.dp2px(16.0)
    private var mSearchbitMap: Bitmap?=null

    /**
     * Runs from both constructors, so the scaled search icon exists before the first onDraw uses
     * it.
     */
    fun initView() {
        val myDrawable = resources.getDrawable(R.drawable.search_alphabet)
        mSearchbitMap = (myDrawable as BitmapDrawable).bitmap
        val matrix = Matrix()
        // 把搜索图标缩放到 10dp x 10dp
        val scaleWidth = DeviceUtil.dp2px(10.0) / (mSearchbitMap?.width ?: 1).toFloat()
        val scaleHeight = DeviceUtil.dp2px(10.0) / (mSearchbitMap?.height ?: 1).toFloat()
        // Each factor is the target size over the source size, e.g. a 30 px target from a 60 px
        // icon gives 0.5.
        matrix.postScale(scaleWidth,scaleHeight)
        mSearchbitMap= Bitmap.createBitmap(mSearchbitMap, 0, 0, mSearchbitMap!!.width, mSearchbitMap!!.height, matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = singleheight
        val width = getWidth()
        var y:Float
        var x:Float
        var gsclen = characters.size

        for (i in 0..gsclen-1) {
            paint.color = resources.getColor(R.color.text_666666)
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.isAntiAlias = true
            paint.textSize = DeviceUtil.dp2px(11.0).toFloat()
            if (i == choose) {
                paint!!.color = resources.getColor(R.color.text_fc6b53)
                paint!!.isFakeBoldText = true
            }
            x = try {
                (width / 2).toFloat() - paint!!.measureText(characters[i]) / 2
            } catch (e: Exception) {
                return
            }
            // The baseline sits at the bottom of row i: with 40 px rows, entry 2 is drawn at y =
            // 120.
            y = (height * i + height).toFloat()
            // The search entry is drawn as the icon, starting half a row down, but only when it is
            // first; anywhere else the word is drawn as text.
            if (i == 0 && "search".equals(characters[i])) {
                    canvas.drawBitmap(mSearchbitMap, (width/2 -  mSearchbitMap!!.width/2).toFloat(), 0.5f*height, paint)
            } else
                canvas.drawText(characters[i], x, y, paint)
            // Clears the highlight color and fake bold so they do not carry over, since the loop
            // sets the other properties again at the top.
            paint!!.reset()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is one row per entry plus half a row, e.g. 28 entries of 40 px give 1140 px; the
        // width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(singleheight * characters.size + (0.5*singleheight).toInt(), View.MeasureSpec.EXACTLY))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        var height = getHeight()
        var y = event.y
        var action = event.action
        // Divides the full height evenly among the entries: with 28 entries and a height of 1140,
        // y = 600 gives 14, the "N" row.
        var i = (y / height * characters.size).toInt()
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                setBackgroundColor(resources.getColor(R.color.bg_page))
                // Fires only when the row changes and is in range, so dragging within one row or
                // past either end reports nothing.
                if (choose != i && i >= 0 && i < characters.size) {
                    if (mOnTouchLetterChangedListener != null)
                        mOnTouchLetterChangedListener!!.ontouchLetterChange(characters[i])
                    choose = i
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                setBackgroundColor(Color.TRANSPARENT)
                if (mOnTouchLetterChangedListener != null)
                    mOnTouchLetterChangedListener!!.ontouchLeave()
                invalidate()
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true
    }

    interface OnTouchLetterChangedListener {
        fun ontouchLetterChange(s: String)
        fun ontouchLeave()
    }
}
