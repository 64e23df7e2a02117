/*
 * Converts dp to pixels, adding 0.5 to round to the nearest pixel; for example 10dp at density
 * 2.75 gives 28.
 */
package com.welvedex.databinding.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
