/*
 * Status bar helpers for Activities: setDarkMode and setLightMode toggle dark status bar icons.
 * They first apply a vendor-specific flag by reflection on detected Flyme or MIUI 6+ builds, then
 * always apply the standard API 23 light-status-bar flag. The other methods lay content under the
 * status bar, pad a root view by the status bar height and set the bar colour, each skipped below
 * its required API level.
 */
package com.welvedex.doctor.uiframework.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.ScreenUtils;

public class StatusBarUtils {
    @TargetApi(Build.VERSION_CODES.M)
    private static void darkMode(Window window, boolean isFontColorDark) {
        // The vendor checks are exclusive, with Flyme tested first. Neither branch returns early,
        // so the API 23 flag below is applied on those devices too.
        if (isFlyme4()) {//魅族
            setModeForFlyme4(window, isFontColorDark);
        } else if (isMIUI6()) {//小米
            setModeForMIUI6(window, isFontColorDark);
        }
        darkModeForM(window, isFontColorDark);//6.0
    }

    private static void darkModeForM(Window window, boolean isdark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = window.getDecorView().getSystemUiVisibility();
            if (isdark) {
                // The light-status-bar flag makes the icons dark, so true sets it and false clears
                // it, leaving the other visibility bits intact.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    private static boolean isFlyme4() {
        // Matches on the build fingerprint, the incremental version or the display string. The
        // regex is case-insensitive and uses find, so it can match anywhere in the string.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    private static boolean isMIUI6() {
        try {
            final Class<?> clazz = Class.forName("android.os.SystemProperties");
            final Method mtd = clazz.getMethod("get", String.class);
            final String val = (String) mtd.invoke(null, "ro.miui.ui.version.name");
            // Strips every v or V, e.g. "V12" becomes 12 and returns true. An unparseable value or
            // any reflection failure lands in the catch and yields false.
            final int ver = Integer.parseInt(val.replaceAll("[vV]", ""));
            return ver >= 6;
        } catch (final Exception e) {
            return false;
        }
    }

    public static void setDarkMode(Activity activity) {
        darkMode(activity.getWindow(), true);
    }

    public static void setLightMode(Activity activity) {
        darkMode(activity.getWindow(), false);
    }

    public static void setImmerseStatusBarSystemUiVisibility(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Layout-fullscreen plus layout-stable let content draw behind the status bar. The
            // existing flags are OR-ed in, not replaced.
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            activity.getWindow().getDecorView().setSystemUiVisibility(vis);
        }
    }

    /**
     * 设置魅族状态栏模式
     * @param window
     * @param darkMode 为true时使用深色状态栏图标，为false时清除该标志
     */
    private static void setModeForFlyme4(Window window, boolean darkMode) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark flag is a static field, hence getInt(null). The modified layout params must
            // be set back on the window to take effect.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if(darkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }

            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception ex) {
            Log.e("StatusBar", "darkIcon: failed");
        }

    }

    /**
     * 设置小米状态栏darkMode模式
     * @param window
     * @param darkMode 为true时使用深色状态栏图标，为false时清除该标志
     */
    private static void setModeForMIUI6(Window window, boolean darkMode) {
        Class clazz = window.getClass();

        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            // setExtraFlags takes a value and a mask. Passing the flag as the mask, with either
            // the flag or 0 as the value, sets or clears just that bit.
            setExtraFlags.invoke(window, new Object[]{Integer.valueOf(darkMode ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
        } catch (Exception ex) {
            Log.e("StatusBar", "darkIcon: failed");
        }

    }

    public static void setPaddingTop(View rootView) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            // The height grows only when it is a fixed positive value, and the zero top padding
            // check stops repeated calls from adding the status bar height twice. For example, a
            // 48px bar with a 24px status bar becomes 72px tall with 24px top padding.
            if(lp != null && lp.height > 0 && rootView.getPaddingTop() == 0) {
                lp.height = lp.height + ScreenUtils.getStatusBarHeight();
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + ScreenUtils.getStatusBarHeight(),
                        rootView.getPaddingRight(), rootView.getPaddingBottom());
            }

        }
    }

    public static void setRootViewPaddingTop(View rootView) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(rootView.getLayoutParams() != null) {
                // Unlike setPaddingTop, this needs only non-null layout params and leaves the
                // height unchanged. The zero-padding check again stops repeated calls from
                // stacking.
                if(rootView.getPaddingTop() == 0) {
                    rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + ScreenUtils.getStatusBarHeight(),
                            rootView.getPaddingRight(), rootView.getPaddingBottom());
                }

            }
        }
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(statusColor);
        }
    }
}
