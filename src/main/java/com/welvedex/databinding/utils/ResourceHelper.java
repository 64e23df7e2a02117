/*
 * Static shortcuts that resolve dimension, drawable and color resources through a Context's
 * Resources. Drawables and colors go through ResourcesCompat with the context's theme, so
 * theme-dependent values resolve consistently across API levels.
 */
package com.welvedex.databinding.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

public class ResourceHelper {

    public static float getDimensValue(Context context, int resId) {
        // getDimension returns pixels already scaled by the display metrics, as a float.
        return context.getResources().getDimension(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme());
    }

    public static int getColor(Context context, int resId) {
        return ResourcesCompat.getColor(context.getResources(), resId, context.getTheme());
    }

    /**
     * Same as the Context overload, using the view's own context and theme.
     */
    public static int getColor(View view, int resId) {
        return ResourcesCompat.getColor(view.getContext().getResources(), resId, view.getContext().getTheme());
    }
}
