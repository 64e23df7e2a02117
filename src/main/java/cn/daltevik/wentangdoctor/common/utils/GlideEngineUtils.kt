/*
 * Exposes one stateless ImageEngine object for the picture selector to call. Each method starts a
 * Glide load bound to the given context and puts the result into the given ImageView.
 */
package cn.daltevik.wentangdoctor.common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The picture selector's pictures, loaded with Glide.
 */
object GlideEngineUtils {

    @JvmStatic
    fun createGlideEngine(): ImageEngine = GlideImageEngine

    private object GlideImageEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(
            context: Context,
            url: String,
            imageView: ImageView,
            longImageView: SubsamplingScaleImageView?,
            callback: OnImageCompleteCallback?
        ) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            // Folder covers are decoded as a bitmap and centre-cropped to fill the thumbnail. Grid
            // cells are centre-cropped without forcing a bitmap, so an animated image may still
            // play there.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }
    }
}
