/*
 * ARouter service that gives other modules the app's Glide-based image loading. Both overloads,
 * one for a URL and one for a local file, pass their arguments unchanged to GlideUtils. The
 * options may be null.
 */
package cn.daltevik.wentangdoctor.arouter

import android.content.Context
import android.widget.ImageView
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions
import com.welletix.arouter.service.IImageLoaderService
import java.io.File

/**
 * 图片库接口入口
 */
@Route(path = "/app/arouter/service/imageloaderservice")
class ImageLoaderService : IImageLoaderService {
    /**
     * Needs no setup; init is empty.
     */
    override fun init(context: Context?) {

    }

    override fun loadImage(context: Context, imgUrl: String, iv: ImageView, options: RequestOptions?) {
        GlideUtils.loadImage(context, imgUrl, iv, options)
    }

    override fun loadImage(context: Context, imageFile: File, iv: ImageView, options: RequestOptions?) {
        GlideUtils.loadImage(context, imageFile, iv, options)
    }


}
