package com.peldebex.mobile.ocr.ui.util;

import android.content.res.Resources;

/**
 * Size conversions by the screen's density.
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
