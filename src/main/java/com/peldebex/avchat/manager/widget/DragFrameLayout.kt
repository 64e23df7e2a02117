/*
 * A frame layout that the user can drag around the screen with one finger and tap like a button.
 * Each constructor installs the same touch listener on the view itself. ACTION_DOWN records the
 * press point and the finger's offset inside the view. ACTION_MOVE turns the finger position into
 * clamped left and top margins. ACTION_UP reports a click to the registered listener when the
 * finger barely moved.
 */
package com.peldebex.avchat.manager.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.peldebex.avchat.manager.utils.ScreenUtil
import kotlin.math.abs
import kotlin.math.max

class DragFrameLayout : FrameLayout {

    companion object {
        private const val TOUCH_SLOP = 10
    }

    private var clickListener: DragFrameLayoutClickListener? = null

    fun setClickListener(clickListener: DragFrameLayoutClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Secondary constructor bodies run after all property initializers, so
     * smallPreviewTouchListener, declared further down, is already set when this line runs.
     */
    constructor(context: Context) : super(context) {
        setOnTouchListener(smallPreviewTouchListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(smallPreviewTouchListener)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOnTouchListener(smallPreviewTouchListener)
    }

    /**
     * Press point in raw screen pixels. Moves never update it, so both the drag threshold and the
     * click test measure distance from the original press.
     */
    var lastX = 0
    var lastY = 0

    /**
     * Finger offset inside the view at press time. It is subtracted from later raw positions so
     * the view keeps the same spot under the finger instead of jumping its corner there.
     */
    var inX = 0
    var inY = 0
    /**
     * Edge margins in pixels that the dragged view must keep clear of. The listener creates them
     * on the first drag only while this is still null, so a value set from outside stays in use.
     */
    var paddingRect: Rect? = null

    @SuppressLint("ClickableViewAccessibility")
    private val smallPreviewTouchListener = object : OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            var rawX = event.rawX.toInt()
            var rawY = event.rawY.toInt()

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = rawX
                    lastY = rawY

                    val point = IntArray(2)

                    getLocationOnScreen(point)
                    inX = rawX - point[0]
                    inY = rawY - point[1]
                }

                // Moves within 10 px of the press point are ignored; past that, every move
                // repositions the view. Example clamp: screen width 1080, view width 300, right
                // padding 30 and rawX - inX = 900 give 900 + 300 >= 1050, so left becomes 1080 -
                // 300 - 30 = 750.
                MotionEvent.ACTION_MOVE -> if (max(
                        abs(lastX - rawX),
                        abs(lastY - rawY)
                    ) >= TOUCH_SLOP
                ) {
                    val left: Int
                    val top: Int
                    paddingRect ?: let {
                        paddingRect = Rect(
                            ScreenUtil.dip2px(10f),
                            ScreenUtil.dip2px(20f),
                            ScreenUtil.dip2px(10f),
                            ScreenUtil.dip2px(70f)
                        )
                    }
                    // Keep the view inside the screen, minus the padding on each side
                    left =
                        if (rawX - inX <= (paddingRect?.left ?: 0)) (paddingRect?.left
                            ?: 0) else if (rawX - inX + view.width >= ScreenUtil.screenWidth - (paddingRect?.right
                                ?: 0)
                        ) ScreenUtil.screenWidth - view.width - (paddingRect?.right
                            ?: 0) else rawX - inX
                    top =
                        if (rawY - inY <= (paddingRect?.top ?: 0)) (paddingRect?.top
                            ?: 0) else if (rawY - inY + view.height >= ScreenUtil.screenHeight - (paddingRect?.bottom
                                ?: 0)
                        ) ScreenUtil.screenHeight - view.height - (paddingRect?.bottom
                            ?: 0) else rawY - inY

                    // The cast needs FrameLayout params, so the parent must be a FrameLayout.
                    // Clearing the gravity lets the margins alone place the view.
                    val layoutParams = view.layoutParams as LayoutParams
                    layoutParams.gravity = Gravity.NO_GRAVITY
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = top
                    view.layoutParams = layoutParams
                }

                // Treat a release close to the press point as a click
                MotionEvent.ACTION_UP -> if (max(
                        abs(lastX - rawX),
                        abs(lastY - rawY)
                    ) <= 5
                ) {
                    clickListener?.onClick()
                }
            }
            // Returning true for every action keeps the rest of the gesture's MOVE and UP events
            // coming to this listener.
            return true
        }
    }

    interface DragFrameLayoutClickListener {
        fun onClick()
    }
}
