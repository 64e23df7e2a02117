package com.welvedex.doctor.uiframework.widget.previewlibrary

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a preview picture (a URL or a local path) into its view with Glide.
 */
class IMGlideImageLoader {

    fun displayImage(path: String, imageView: ImageView) {
        Glide.with(imageView).load(path).into(imageView)
    }
}
