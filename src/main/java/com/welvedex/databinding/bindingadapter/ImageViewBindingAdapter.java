/*
 * Sets ImageView content from a URL, a drawable id or a theme attribute. URL loading is delegated
 * to one NetworkImageLoader shared by the whole process, which must be installed with init
 * beforehand. Until then, URL bindings only log an error. Resource and theme ids of 0 or below are
 * ignored.
 */
package com.welvedex.databinding.bindingadapter;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.log.DataBindingLogger;
import com.welvedex.databinding.utils.ThemeHelper;

public class ImageViewBindingAdapter extends ViewBindingAdapter {

    private static class Singleton {
        /**
         * This holder is shared by all adapter objects; the loader stays null until init runs and
         * is replaced by each later call.
         */
        private volatile static NetworkImageLoader networkImageLoader;
    }

    public interface NetworkImageLoader {

        void load(ImageView imageView, String url);
    }

    private static synchronized NetworkImageLoader getNetworkImageLoader() {
        return Singleton.networkImageLoader;
    }

    /**
     * Passing null puts URL bindings back on the logged-failure path.
     */
    public static synchronized void init(NetworkImageLoader networkImageLoader) {
        Singleton.networkImageLoader = networkImageLoader;
    }

    public void loadImageUrl(BaseComponent component, ImageView imageView, String url) {
        // A null or empty URL leaves the current image untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (getNetworkImageLoader() != null) {
            getNetworkImageLoader().load(imageView, url);
        } else {
            DataBindingLogger.e(this.getClass().getCanonicalName() + ".loadImageUrl", "Failed: You need call \"ImageViewBindingAdapter.init\" before \"loadImageUrl\"");
        }
    }

    public void loadImageResource(BaseComponent component, ImageView imageView, int resId) {
        if (resId <= 0) {
            return;
        }
        imageView.setImageResource(resId);
    }

    public void loadImageResourceWithTheme(BaseComponent component, ImageView imageView, int attr) {
        if (attr <= 0) {
            return;
        }
        TypedValue typedValue = ThemeHelper.getThemeResource(imageView.getContext(), attr);
        // When the attribute resolves to a color, it is shown as a ColorDrawable of
        // typedValue.data; any other value is loaded by its resourceId.
        if (ThemeHelper.isColorType(typedValue)) {
            imageView.setImageDrawable(new ColorDrawable(typedValue.data));
        } else {
            imageView.setImageResource(typedValue.resourceId);
        }
        ThemeHelper.recycle(typedValue);
    }
}
