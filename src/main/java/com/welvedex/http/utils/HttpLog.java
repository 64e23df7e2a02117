/*
 * Thin wrappers over android.util.Log that write info and error lines, each under the single fixed
 * tag.
 */
package com.welvedex.http.utils;

import android.util.Log;

/**
 * ZyHttp 日志
 */
public final class HttpLog {

    private static final String TAG = "ZyHttp";

    private HttpLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
