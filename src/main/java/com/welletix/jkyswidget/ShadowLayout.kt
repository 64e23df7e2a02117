/*
 * Draws a rounded rectangle with a drop shadow behind a FrameLayout's children and insets those
 * children with fixed padding. onMeasure sets the padding before measuring. onDraw paints the
 * shadowed shape, and it runs before the children are dispatched, so the shape sits underneath
 * them.
 */
package com.welletix.jkyswidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ShadowLayout : FrameLayout {
    constructor(context: Context?)  : super(context!!)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!,attributeSet){
        // Software layer lets setShadowLayer render on a path; setWillNotDraw(false) is needed
        // because a ViewGroup otherwise skips onDraw.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        this.setWillNotDraw(false)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, i: Int) : super(context!!,attributeSet,i){
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        this.setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true
        // Blur radius 10 px, shadow offset 5 px right and 5 px down.
        paint.setShadowLayer(10.0f, 5.0f, 5.0f, -986896)
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
        val path = Path()
        // The shape is inset 5 px on every side with 10 px corners, e.g. a 200×100 view gives rect
        // (5,5)–(195,95).
        path.addRoundRect(RectF(5.0f, 5.0f, (this.width - 5).toFloat(), (this.height - 5).toFloat()), 10.0f, 10.0f, Path.Direction.CW)
        canvas?.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs on every measure, replacing any padding given in XML with left 4, top 2, right 2,
        // bottom 4.
        this.setPadding(4, 2, 2, 4)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
