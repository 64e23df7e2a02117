/*
 * Converts between dp and px and reads the raw screen size in pixels from the display metrics of a
 * given context. The dp and px converters fall back to the unscaled input when the density cannot
 * be read, and both screen readers return 0 when no window manager is available.
 */
package cn.daltevik.onepass.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * desc: 一键登录工具类
 */
public class OnePassUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        // The result is rounded to nearest by adding 0.5 before the int cast. For example, density
        // 2.75 and 10dp give 27.5 + 0.5 = 28. If reading the density throws, the dp value comes
        // back unscaled.
        float scale = 0.0F;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * px转dp
     */
    public static int px2dp(Context context, float pxValue) {
        // Same rounding as dp2px, with division instead. For example, 100px at density 2.75 gives
        // 36.36 + 0.5, which truncates to 36. A failed density read returns the px value as is.
        float scale = 0.0F;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getPhoneWidthPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // With no window manager, outMetrics keeps its default fields, so the method returns 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Without a window manager the default metrics give a height of 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }
}
