/*
 * Supplies the network image loader for ImageViewBindingAdapter. initialize() registers the shared
 * instance, and after that each load call turns the URL into a thumbnail URL and hands it to Glide
 * with a loading placeholder.
 */
package cn.daltevik.wentangdoctor.common.network.image

import android.widget.ImageView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.utils.imageloader.CsURlUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter

class ImageLoaderProxy : ImageViewBindingAdapter.NetworkImageLoader {
    companion object {
        private val defaultOptions = RequestOptions()
                .placeholder(R.drawable.default_image_loading_pic)
        val instance = ImageLoaderProxy()

        fun initialize() {
            ImageViewBindingAdapter.init(instance)
        }

    }

    override fun load(imageView: ImageView, url: String?) {
        // A null url returns without starting a request or setting the placeholder, so whatever
        // the view already shows stays.
        if (url != null) {
            val thumbnailUrl = CsURlUtils.getThumbnailUrl(url)
            Glide.with(imageView).load(thumbnailUrl).apply(defaultOptions).into(imageView)
        }
    }

}
