/*
 * Static helpers that build Glide RequestOptions and load remote paths or local files into
 * ImageViews. Relative paths become full URLs through getTargetUrl before loading. The int-based
 * overloads turn a drawable id into error/placeholder options and delegate to the RequestOptions
 * overloads. Several entry points return early on a null context, since Glide.with needs one.
 */
package cn.daltevik.wentangdoctor.utils.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welletix.jkysbase.DeviceUtil;

import java.io.File;

public class GlideUtils {

    /**
     * Null, empty, the literal "null", or anything starting with "http" (which also covers
     * "https") is returned as is; any other value gets the fixed image-host prefix, e.g.
     * "/img/a.png" becomes that host followed by "/img/a.png".
     */
    public static String getTargetUrl(String url) {
        if (!TextUtils.isEmpty(url) && !"null".equals(url) && !url.startsWith("http")) {
            return "https://static-image.example" + url;
        } else {
            return url;
        }
    }

    /**
     * 加载圆形头像
     *
     * @param context
     * @param url
     * @param imageView
     * @param resId 0代表无默认头像(容错/默认)
     */
    public static void loadCircleImage(final Context context, String url, ImageView imageView, @DrawableRes final int resId) {
        if (context == null) {
            return;
        }

        // One resId serves as both error and placeholder; circleCrop crops the bitmap before
        // CircleBitmapTarget also draws it round.
        RequestOptions options = new RequestOptions()
                .error(resId)
                .placeholder(resId)
                .circleCrop();

        loadCircleImage(context, url, imageView, options);
    }

    @SuppressLint("CheckResult")
    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(getTargetUrl(url)).apply(options).into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView, RequestOptions options) {
        Glide.with(context)
            .load(file)
            .apply(options).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param errorResId 0代表无默认图片(容错/默认)
     */
    @SuppressLint("CheckResult")
    public static void loadImage(Context context, String url, ImageView imageView, int errorResId) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Only -1 leaves the options empty; any other value, 0 included, is set as both the error
        // and the placeholder drawable.
        if (errorResId != -1) {
            options = new RequestOptions()
                    .error(errorResId)
                    .placeholder(errorResId);
        }
        loadImage(context, url, imageView, options);
    }



    public static void loadCircleImage(final Context context, String url, ImageView imageView, RequestOptions options) {
        // Loads as a Bitmap because CircleBitmapTarget is an ImageViewTarget<Bitmap>; the url is
        // normalised by getTargetUrl first.
        Glide.with(context).asBitmap()
                .load(getTargetUrl(url))
                .apply(options)
                .into(new CircleBitmapTarget(imageView));
    }

    /**
     * 加载圆角图片由于实现的依赖要求，内部使用系统API，单位为dp
     *
     * @param context
     * @param url
     * @param imageView
     * @param errorResId 0代表无默认图片(容错/默认)
     */
    @SuppressLint("CheckResult")
    public static void loadRoundRectangleImage(Context context, String url, ImageView imageView, int round,  int errorResId) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (errorResId != -1) {
            // round is given in dp per the method doc and passed through DeviceUtil.dp2px, because
            // RoundedCorners takes a pixel radius; as in the other overloads, -1 skips every
            // option, this transform included.
            options = new RequestOptions()
                    .transform(new RoundedCorners(DeviceUtil.dp2px(round)))
                    .error(errorResId)
                    .placeholder(errorResId);
        }
        loadImage(context, url, imageView, options);
    }

    public static void loadImageWithSize(Context context, String url, ImageView imageView, int resId, int width, int height) {

        // override fixes the decode size at width x height, and fitCenter scales the image to fit
        // inside that box while keeping its aspect ratio.
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .fitCenter()
                .placeholder(resId)
                .error(resId);

        String targetUrl;
        // Same prefix rule as getTargetUrl but without its null, empty or "null" checks: url must
        // be non-null here, and an empty string still gets the host prefix.
        if (!url.startsWith("http")) {
            targetUrl = "https://static-image.example" + url;
        } else {
            targetUrl = url;
        }

        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(targetUrl)
                .into(imageView);
    }

    public static void loadImageWithSize(Context context, File file, ImageView imageView, int resId, int width, int height) {

        RequestOptions options = new RequestOptions()
                .override(width, height)
                .fitCenter()
                .placeholder(resId)
                .error(resId);

        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(file)
                .into(imageView);
    }

    /**
     * 通过本地文件路径加载图片
     *
     * @param context
     * @param file
     * @param imageView
     * @param errorResId 0代表无默认图片(容错/默认)
     */
    @SuppressLint("CheckResult")
    public static void loadImage(Context context, File file, ImageView imageView, int errorResId) {
        // Unlike the url overloads, this one loads as a Bitmap and skips the load instead of
        // returning early when context is null.
        RequestOptions options = new RequestOptions();
        if (errorResId != -1) {
            options = new RequestOptions()
                    .error(errorResId)
                    .placeholder(errorResId);
        }
        if (context != null) {
            Glide.with(context).asBitmap().apply(options).load(file).into(imageView);
        }
    }
}
