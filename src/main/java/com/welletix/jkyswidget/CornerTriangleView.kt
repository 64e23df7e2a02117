/*
 * A CheckBox that also fills a right triangle in its top-left corner, in one color when checked
 * and another when not. initView reads the leg lengths, corner radius and both colors once from
 * XML attributes during construction. onDraw then draws the normal checkbox first and paints the
 * triangle over it.
 */
package com.welletix.jkyswidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.CheckBox

/**
 * 画左上角三角区域
 */
class CornerTriangleView : CheckBox {

    private val paint: Paint = Paint()

    //三角形两条直角边的长度
    private var triangle_x: Float = 0.toFloat()
    private var triangle_y: Float = 0.toFloat()

    //触发时的颜色和没有触发的颜色
    private var checkTriangleColor: Int = Color.BLUE
    private var unCheckTriangleColor: Int = Color.CYAN

    //圆角半径
    private var cornerRadius: Float = 0.toFloat()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)

    /**
     * Every constructor ends here, so the attributes are read once, whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        //防止锯齿
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // 初始化attr
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerTriangleView)
        // Unset dimensions default to 0, which gives a zero-size triangle and draws nothing
        // visible.
        cornerRadius = typedArray.getDimension(R.styleable.CornerTriangleView_corner_radius, 0f)
        triangle_x = typedArray.getDimension(R.styleable.CornerTriangleView_triangle_x, 0f)
        triangle_y = typedArray.getDimension(R.styleable.CornerTriangleView_triangle_y, 0f)

        checkTriangleColor = typedArray.getColor(R.styleable.CornerTriangleView_triangle_check_color, Color.BLUE)
        unCheckTriangleColor = typedArray.getColor(R.styleable.CornerTriangleView_triangle_uncheck_color, Color.CYAN)
        // Recycled after the last read; the TypedArray must not be touched afterwards.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        //设置三角的颜色
        paint.color = if (isChecked) checkTriangleColor else unCheckTriangleColor
        val triangle = Path()

        //设置圆角
        paint.pathEffect = CornerPathEffect(cornerRadius)

        //使用path画三角
        triangle.moveTo(0f, triangle_y) // 此点为多边形的起点
        // The path runs down the left leg to the corner, then along the top; FILL closes it with
        // the hypotenuse, e.g. x=30, y=20 fills (0,20), (0,0), (30,0).
        triangle.lineTo(0f, 0f)
        triangle.lineTo(triangle_x, 0f)

        // Drawn after super so the triangle sits over the checkbox; CornerPathEffect rounds its
        // corners by cornerRadius, and 0 keeps them sharp.
        canvas?.drawPath(triangle, paint)
    }
}
