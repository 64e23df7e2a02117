/*
 * Pluggable loader that puts a GIF thumbnail, given as an Int uri, into an ImageView.
 */
package com.peldebex.avchat.manager.interfaces

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

interface ImageEngine {
    fun loadGifThumbnail(context: Context?, placeholder: Drawable? = null, imageView: ImageView?, uri: Int?)
}
