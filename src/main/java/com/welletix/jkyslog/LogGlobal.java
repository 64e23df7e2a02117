/*
 * Static settings for the logging module: a Context, an app id and an on/off flag, plus
 * pass-through getters for the user id and token held by BaseCommonUtil. setContext must run
 * before getContext is called.
 */
package com.welletix.jkyslog;

import android.content.Context;

import com.welletix.jkysbase.BaseCommonUtil;

public class LogGlobal {
    private static Context context;
    private static String appid;
    /**
     * Logging is on by default until setIsWork(false) is called.
     */
    private static boolean isWork = true;

    public static boolean isWork() {
        return isWork;
    }

    public static void setIsWork(boolean isWork) {
        LogGlobal.isWork = isWork;
    }

    public static Context getContext() {
        // Fails at once with a clear message instead of returning null, so any caller of
        // getContext needs setContext to have run first.
        if (context == null) {
            throw new NullPointerException("log context is null");
        }
        return context;
    }

    public static void setContext(Context context) {
        LogGlobal.context = context;
    }

    public static String getAppid() {
        return appid;
    }

    public static void setAppid(String appid) {
        LogGlobal.appid = appid;
    }

    public static long getUid() {
        return BaseCommonUtil.getUid();
    }

    public static String getToken() {
        return BaseCommonUtil.getToken();
    }
}
