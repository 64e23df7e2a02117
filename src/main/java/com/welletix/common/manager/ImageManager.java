package com.welletix.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import cn.daltevik.wentangdoctor.R;

import com.cyrera.data.Buddy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welletix.BaseApplication;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysopenframework.ImageLoadManager;

import java.io.File;

/**
 * The older pages' image loader: network pictures into image views (Universal Image Loader, set up on
 * first use), and the system crop screen for a picked picture, which writes into one temp file.
 * The context argument of the loaders may be null; the image view's own context is used.
 */
public class ImageManager {

    /** Avatars: the default avatar while loading, for an empty url and on failure; cached. */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.social_new_avatar).showImageForEmptyUri(R.drawable.social_new_avatar)
            .showImageOnFail(R.drawable.social_new_avatar).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    private static final String CROP_TEMP_NAME = "crop_image_temp.jpg";

    private static ImageLoader loader(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        return loader;
    }

    public static void loadImage(String url, Context context, ImageView imageView, DisplayImageOptions options) {
        loader(imageView).displayImage(url, imageView, options);
    }

    public static void loadImage(String url, Context context, ImageView imageView, ImageLoadingListener listener) {
        ImageLoadManager.loadImage(url, imageView, listener);
    }

    public static void loadImageByDefaultImage(String url, Context context, ImageView imageView, int defaultRes) {
        ImageLoadManager.loadImageByDefaultImage(url, imageView, defaultRes);
    }

    /** Keeps the picture the view shows until the new one has loaded (no reset, no loading picture). */
    public static DisplayImageOptions getNotResetOptions() {
        return new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /** The file the crop screen writes its result to; read it after the crop result arrives. */
    public static File getCropImageTemp() {
        return new File(BaseApplication.INSTANCE.getCacheDir(), CROP_TEMP_NAME);
    }

    /** Opens the system crop screen on uri, cropping a square to width x height into {@link #getCropImageTemp()}. */
    public static void cropImage(Activity activity, Uri uri, int width, int height, int requestCode) {
        File temp = getCropImageTemp();
        if (temp.exists()) {
            temp.delete();
        }
        Uri output = FileProvider.getUriForFile(activity, BaseCommonUtil.getFileAuthority(), temp);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the verified mark of buddy (vFlag 1) or hides it. */
    public static void setVFlag(View vFlag, Buddy buddy) {
        vFlag.setVisibility(buddy.getvFlag() == 1 ? View.VISIBLE : View.GONE);
    }
}
