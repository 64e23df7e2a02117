// Stand-in for DraggableImageViewer's ImageViewerHelper (com.draggable.library.extension), which no
// registry serves: shows the picture at the given position full screen in a dialog, loaded with Glide.
package com.draggable.library.extension

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageViewerHelper {

    data class ImageInfo(val thumbnailUrl: String, val originUrl: String)

    fun showImages(
        activity: Activity,
        imageViews: List<ImageView>?,
        urls: List<ImageInfo>,
        position: Int = 0,
        isShowCloseBtn: Boolean = true
    ) {
        if (urls.isEmpty()) return
        val info = urls[position.coerceIn(0, urls.size - 1)]
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(activity)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        Glide.with(activity).load(info.originUrl).thumbnail(Glide.with(activity).load(info.thumbnailUrl)).into(image)
        dialog.show()
    }
}
