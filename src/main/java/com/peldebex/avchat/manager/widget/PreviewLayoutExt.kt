package com.peldebex.avchat.manager.widget

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

/** Puts a video view (alone) into a preview container, taking it from its former parent first. */
fun ViewGroup.addIntoPreviewLayout(view: View) {
    (view.parent as? ViewGroup)?.removeView(view)
    removeAllViews()
    addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** As addIntoPreviewLayout; a video surface with onTop is drawn over the other (large) preview's surface. */
fun ViewGroup.addIntoPreviewLayoutWithOrder(view: View, onTop: Boolean = false) {
    if (view is SurfaceView) view.setZOrderMediaOverlay(onTop)
    addIntoPreviewLayout(view)
}

@JvmName("addIntoPreviewLayoutWithOrderOf")
fun addIntoPreviewLayoutWithOrder(layout: ViewGroup, view: View, onTop: Boolean = false) =
    layout.addIntoPreviewLayoutWithOrder(view, onTop)
