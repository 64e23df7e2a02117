/*
 * Displays and loads pictures through the Universal Image Loader singleton: every call first
 * initialises it, if that is not yet done, with the library's default configuration from the
 * application context, then builds fresh options. All options cache in memory and on disk; a
 * positive resource id is shown while loading, for an empty URI and on failure, while 0 shows
 * nothing extra.
 */
package com.welletix.jkysopenframework;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Loads pictures into image views (Universal Image Loader, set up on first use with the view's context),
 * with a picture shown while loading and on failure.
 */
public class ImageLoadManager {

    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // Checked on each call, so whichever caller comes first initialises it, and only once.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    private static DisplayImageOptions options(int defaultRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        // Zero or negative ids add no placeholder; the overloads without a default pass 0.
        if (defaultRes > 0) {
            builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        return builder.build();
    }

    public static void loadImage(String url, ImageView imageView) {
        loader(imageView.getContext()).displayImage(url, imageView, options(0));
    }

    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loader(imageView.getContext()).displayImage(url, imageView, options(0), listener);
    }

    public static void loadImageByDefaultImage(String url, ImageView imageView, int defaultRes) {
        loader(imageView.getContext()).displayImage(url, imageView, options(defaultRes));
    }

    public static void loadImage(Context context, File file, ImageView imageView, int defaultRes) {
        loader(context).displayImage(file == null ? null : "file://" + file.getAbsolutePath(), imageView,
                options(defaultRes));
    }

    /** Loads the image at url synchronously, scaled down to about width x height; null on failure. */
    public static Bitmap getBitmap(Context context, String url, int width, int height) {
        // Blocks the calling thread until the picture is decoded, so call it off the main thread.
        return loader(context).loadImageSync(url, new ImageSize(width, height), options(0));
    }
}
