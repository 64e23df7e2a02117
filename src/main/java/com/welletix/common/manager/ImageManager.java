package com.welletix.common.manager;

import android.content.Context;
import android.widget.ImageView;

import com.welletix.jkysopenframework.ImageLoadManager;

/**
 * The older pages' image loader: a network picture into an image view, with a default picture
 * while it loads and when it fails. The context argument may be null; the image view's own
 * context is used.
 */
public class ImageManager {

    public static void loadImageByDefaultImage(String url, Context context, ImageView imageView, int defaultRes) {
        ImageLoadManager.loadImageByDefaultImage(url, imageView, defaultRes);
    }
}
