/*
 * Every call checks one static flag, so setEnabled(false) silences all levels at once.
 * String.valueOf turns a null message into the text "null". The one-argument overloads log under
 * the tag "JkysLog".
 */
package com.welletix.jkysbase;

import android.util.Log;

/**
 * The app's log: writes to android.util.Log while enabled (setEnabled, from the app's logger setting).
 */
public class JkysLog {

    /**
     * Defaults to true, so logging is on until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        JkysLog.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (enabled) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        e("JkysLog", msg);
    }

    public static void d(String msg) {
        d("JkysLog", msg);
    }

    public static void i(String msg) {
        i("JkysLog", msg);
    }
}
