package com.welletix.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import com.welletix.arouter.ARouterUtil;
import com.welletix.jkysbase.R;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.open.model.LoadImageModel;

import java.io.File;

public class OpenActionUtil {

    /**
     * The value kept under key in the app's key-value store, or null when there is none.
     */
    public static String find(String key) {
        return KeyValueDBService.getInstance().find(key);
    }

    /**
     * Keeps value under key in the app's key-value store, where find reads it.
     */
    public static void put(String key, String value) {
        KeyValueDBService.getInstance().put(key, value);
    }

    /**
     * Empties the app's key-value store (a doctor signs in or becomes a guest).
     */
    public static void delete() {
        KeyValueDBService.getInstance().delete();
    }

    /**
     * 通过路由器调用glide加载图片
     *
     * @param activity   跟随生命周期activity
     * @param path       完整url
     * @param target     显示图片的控件
     * @param defaultImg 默认图
     */
    public static void loadImage(FragmentActivity activity, String path, ImageView target, @DrawableRes int defaultImg) {
        loadImageByObj(activity, path, target, defaultImg, 0);
    }

    /** The same for a fragment or a context, whose lifecycle the load then follows. */
    public static void loadImage(Object object, String path, ImageView target, @DrawableRes int defaultImg) {
        loadImageByObj(object, path, target, defaultImg, 0);
    }

    /** The same with the picture's corners rounded by roundingRadius pixels. */
    public static void loadImageRounded(Context context, String path, ImageView target, int roundingRadius, @DrawableRes int defaultImg) {
        loadImageByObj(context, path, target, defaultImg, roundingRadius);
    }

    /**
     * A null or empty path, the text "null", or any path ending in "null" sets the default image.
     * Only the ending-in-"null" case returns early without calling the loader.
     */
    private static void loadImageByObj(Object object, String path, ImageView target, @DrawableRes int defaultImg, int roundingRadius) {
        try {
            if (TextUtils.isEmpty(path) || "null".equals(path)) {
                target.setImageResource(defaultImg);
            } else if (path.endsWith("null")) {
                target.setImageResource(defaultImg);
                return;
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so loading never throws to the caller.
            e.printStackTrace();
        }
        try {
            LoadImageModel loadImageModel = new LoadImageModel();
            loadImageModel.setWithParam(object);
            loadImageModel.setUrl(path);
            loadImageModel.setDefaultImg(defaultImg);
            loadImageModel.setIv(target);
            loadImageModel.setRoundingRadius(roundingRadius);
            // Records the requested path on the view under R.id.glide_iv_tag. The File overload
            // sets no such tag.
            target.setTag(R.id.glide_iv_tag, path);
            ARouterUtil.INSTANCE.loadImage(loadImageModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepts any object as the lifecycle owner. The File overload skips the null-path checks of
     * the String one.
     */
    public static void loadImage(Object object, File path, ImageView target, @DrawableRes int defaultImg) {
        loadImageByObj(object, path, target, defaultImg);
    }

    private static void loadImageByObj(Object object, File path, ImageView target, @DrawableRes int defaultImg) {
        try {
            LoadImageModel loadImageModel = new LoadImageModel();
            loadImageModel.setWithParam(object);
            loadImageModel.setFile(path);
            loadImageModel.setDefaultImg(defaultImg);
            loadImageModel.setIv(target);
            ARouterUtil.INSTANCE.loadImage(loadImageModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
