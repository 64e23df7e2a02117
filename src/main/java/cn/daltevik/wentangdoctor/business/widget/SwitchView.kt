/*
 * Draws a rounded track and a white knob from isOpened, which only toggleSwitch changes. A click
 * with no listener flips the state at once. With a listener, the click only reports the wanted
 * direction and leaves isOpened as it was. The view asks for 48 by 28 dp unless the parent's
 * measure spec limits it.
 */
package cn.daltevik.wentangdoctor.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch. A tap does not flip it by itself: it asks the listener (toggleToOn / toggleToOff),
 * and the page sets the state that holds with [toggleSwitch] once it is confirmed.
 */
class SwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnStateChangedListener {
        fun toggleToOn(view: SwitchView)
        fun toggleToOff(view: SwitchView)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var listener: OnStateChangedListener? = null

    var isOpened: Boolean = false
        private set

    init {
        isClickable = true
        setOnClickListener {
            // Copying the mutable property to a local lets the null check smart-cast it for the
            // calls below.
            val l = listener
            if (l == null) {
                toggleSwitch(!isOpened)
            } else if (isOpened) {
                l.toggleToOff(this)
            } else {
                l.toggleToOn(this)
            }
        }
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        this.listener = listener
    }

    fun toggleSwitch(open: Boolean) {
        if (isOpened != open) {
            isOpened = open
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // resolveSize takes an EXACTLY size as given and uses the wanted size under AT_MOST only
        // if it fits the limit. Otherwise it uses the limit.
        setMeasuredDimension(
            resolveSize((48 * density).toInt(), widthMeasureSpec),
            resolveSize((28 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val w = width.toFloat()
        rect.set(0f, 0f, w, h)
        paint.color = if (isOpened) Color.parseColor("#1E8DFF") else Color.parseColor("#D9D9D9")
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        // The knob is 2 px smaller than half the track height, leaving a thin ring of track around
        // it. At 28 dp on density 2 (h = 56), the radius is 26, centred at 28 from the left when
        // off and at w − 28 when on.
        val radius = h / 2 - 2
        canvas.drawCircle(if (isOpened) w - h / 2 else h / 2, h / 2, radius, paint)
    }
}
