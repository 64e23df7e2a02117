/*
 * Caps the height of a NestedScrollView: a limit read from layout attributes, or set later in dp,
 * is turned into an AT_MOST measure spec before the normal measure pass. Content shorter than the
 * cap still wraps, and taller content scrolls.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import cn.daltevik.wentangdoctor.R

class MaxHeightNestedScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Cap in pixels; zero or less means no cap, so the parent's height spec is used unchanged.
     */
    var maxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)
        // Reads the first attribute of the styleable; when it is absent the cap stays 0.
        maxHeight = typedArray.getLayoutDimension(0, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, if (maxHeight > 0) {
            // For example, maxHeight 600 gives AT_MOST 600, so a child that wants 900px is
            // measured at 600 and scrolls.
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        })
    }

    fun setMaxHeightDensity(dpValue: Int) {
        params@ run {
            val scale = context.resources.displayMetrics.density
            // For example, 200dp at density 2.75 gives 550px, truncated; the view is not re-laid
            // out here, so the cap applies at the next measure.
            maxHeight = (dpValue * scale).toInt()
        }
    }
}
