/*
 * Loads images into an ImageView with Glide, always center-cropped and rounded when the radius is
 * positive. The source is a drawable resource, a local file read past both caches, or a URL that
 * is either absolute or relative to staticPicPat.
 */
package cn.daltevik.wentangdoctor.business.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

object ImageLoaderUtils {
    /**
     * Prefix for relative image paths; it is concatenated as is, with no separator inserted.
     */
    var staticPicPat=""


    fun loadImage(context: Context, resId: Int, iv: ImageView, radius: Int = -1) {
        // A radius of 0 or the default -1 gives a plain center crop; 12 crops and then rounds the
        // corners by 12 pixels.
        val options =
            if (radius > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(radius))
            else RequestOptions().transform(CenterCrop())
        Glide.with(context).load(resId).apply(options).into(iv)
    }


    @SuppressLint("CheckResult")
    fun loadImageNoCache(
        context: Context,
        file: File,
        iv: ImageView,
        radius: Int = -1, placeholderRes: Int
    ) {
        val options =
            if (radius > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(radius))
            else RequestOptions().transform(CenterCrop())

        // -1 means no placeholder; otherwise the same resource shows while loading and on failure,
        // and the returned options are ignored, hence the CheckResult suppression.
        if (placeholderRes != -1)
            options.error(placeholderRes).placeholder(placeholderRes)

        // With both caches skipped, every call decodes the file again, so a file overwritten at
        // the same path shows its new content.
        Glide.with(context)
            .load(file)
            .skipMemoryCache(true)//禁止Glide内存缓存
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(options).into(iv)
    }

    /**
     * 圆角矩形图片
     */
    @SuppressLint("CheckResult")
    fun loadRoundRectangleImage(
        context: Context?,
        url: String?,
        iv: ImageView,
        radius: Int = -1,
        placeholderRes: Int
    ) {
        val options =
            if (radius > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(radius))
            else RequestOptions().transform(CenterCrop())

        if (placeholderRes != -1)
            options.error(placeholderRes).placeholder(placeholderRes)
        // A null context loads nothing.
        if (context != null) {
            if (TextUtils.isEmpty(url)) {
                Glide.with(context).load(placeholderRes).apply(options).into(iv)
            } else {
                // Any url starting with "http", including "https", is used unchanged; others, such
                // as "img/a.png", are loaded as staticPicPat + "img/a.png".
                if (url!!.startsWith("http")) {  //完整地址，直接加载
                    Glide.with(context).load(url).apply(options).into(iv)
                } else {   //相对路径，拼接在静态资源地址后面
                    Glide.with(context).load(staticPicPat + url).apply(options).into(iv)
                }
            }
        }
    }
}
