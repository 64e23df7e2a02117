/*
 * Draws one filled, anti-aliased circle centred in the view, taking its radius and colour from XML
 * attributes, and lets callers change the colour later. The constructors read the attributes once.
 * Each measure pass stores the width and height, and each draw pass uses them to centre the
 * circle.
 */
package com.welletix.jkyswidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.welletix.jkysbase.R

class RoundView : View {
    /**
     * Radius of the drawn circle in pixels, read as a dimension in initView; 0 unless the
     * attribute is set, and then nothing visible is drawn.
     */
    private var cornerRadius : Float = 0.toFloat()
    private val paint = Paint()
    /**
     * Raw sizes from the last measure specs, not the final measured size; onDraw halves them to
     * find the centre.
     */
    private var mH = 0
    private var mW = 0
    private var fillColor = -1

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int):this(context,attributeSet,i,0)

    /**
     * Every shorter constructor delegates here, so the paint and attributes are set up exactly
     * once whichever one the inflater calls.
     */
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int,defStyleRes: Int) : super(context,attrs,defStyleAttr,defStyleRes) {
        initView(context,attrs)
    }

    /**
     * 初始化画笔并读取半径与颜色属性
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        this.paint.style = Paint.Style.FILL
        this.paint.isAntiAlias = true
        // The TypedArray must be recycled after reading, so both attributes are copied into fields
        // first.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        this.cornerRadius = typedArray.getDimension(R.styleable.RoundView_corner_radius, 0.0f)
        this.fillColor = typedArray.getColor(R.styleable.RoundView_round_color, -1)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        this.paint.color = this.fillColor
        // The centre is half the stored spec sizes, e.g. a 100×60 spec gives centre (50, 30); a
        // radius above 30 there is clipped by the view bounds.
        canvas?.drawCircle(this.mW.toFloat() / 2.0f, this.mH.toFloat() / 2.0f, this.cornerRadius, this.paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getSize ignores the spec mode, so under an UNSPECIFIED spec the centre can differ from
        // the view's actual width.
        this.mW = View.MeasureSpec.getSize(widthMeasureSpec)
        this.mH = View.MeasureSpec.getSize(heightMeasureSpec)
    }

    /**
     * invalidate schedules a redraw so the new colour shows without a layout pass.
     */
    fun setRoundColor(fillColor: Int) {
        this.fillColor = fillColor
        invalidate()
    }
}
