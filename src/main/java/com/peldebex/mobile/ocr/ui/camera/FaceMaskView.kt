/*
 * Draws a white mask with a circular window: a blue ring of radius1 and a white ring of radius2
 * share one centre, then the disk of radius2 is cleared so content behind the view shows through.
 * Sizes and margins are read from FaceMaskViewKt on every access, so onMeasure, onSizeChanged and
 * onDraw all use the current values. cx starts at 0, so the circle is only centred horizontally
 * after onSizeChanged has run.
 */
package com.peldebex.mobile.ocr.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.peldebex.mobile.ocr.ui.util.DimensionUtil

/**
 * 圆形蒙层
 */
class FaceMaskView : View {

    /**
     * 画笔和橡皮擦
     */
    private val pen: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val eraser: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val frame: Rect = Rect()

    // the circles' sizes and margins, shared in FaceMaskViewKt
    private val radius1: Float get() = FaceMaskViewKt.getRadius1()
    private val radius2: Float get() = FaceMaskViewKt.getRadius2()
    private val topMargin: Int get() = FaceMaskViewKt.getTopMargin()
    private val bottomMargin: Int get() = FaceMaskViewKt.getBottomMargin()

    /**
     * Returns a copy, so callers cannot change frame through it.
     */
    val frameRect: Rect
        get() = Rect(frame)

    private var cx: Float = 0f

    private var cy: Float = DimensionUtil.dpToPx(60)

    private fun init() {

    }

    constructor(context: Context?) : super(context) {
        // The software layer is set before any drawing so the CLEAR eraser removes pixels from
        // this view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        pen.apply {
            setColor(Color.WHITE)
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }
        eraser.apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        pen.apply {
            setColor(Color.WHITE)
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }
        eraser.apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        pen.apply {
            setColor(Color.WHITE)
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }
        eraser.apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        init()
    }

    /**
     * 蒙层绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制遮罩层
        canvas.drawColor(Color.WHITE)
        // 绘制外部圆环
        pen.setColor(Color.parseColor("#1E8DFF"))
        // The stroke colour and width set in the constructors are overwritten here on every draw.
        pen.setStrokeWidth(DimensionUtil.dpToPx(4))
        canvas.drawCircle(cx, cy, radius1, pen)
        // 绘制内部圆环
        pen.setColor(Color.WHITE)
        pen.setStrokeWidth(DimensionUtil.dpToPx(10))
        canvas.drawCircle(cx, cy, radius2, pen)
        // 擦除:绘制圆形
        canvas.drawCircle(cx, cy, radius2, eraser)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // radius1 is truncated before doubling, so with topMargin 20, bottomMargin 30 and radius1
        // 100.7 the desired height is 20 + 30 + 200 = 250. EXACTLY takes the parent's size,
        // AT_MOST caps 250 at it, and any other mode keeps 250.
        val desiredHeight =
            (topMargin + bottomMargin + radius1.toInt() * 2)
        var height: Int = desiredHeight

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = desiredHeight.coerceAtMost(heightSize)
        }

        setMeasuredDimension(widthMeasureSpec, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            cx = w / 2f
            // A centre radius1 + topMargin from the top puts the outer circle's top edge exactly
            // topMargin below the view's top; a zero width or height leaves cx and cy unchanged.
            cy = radius1 + topMargin
        }

    }
}
