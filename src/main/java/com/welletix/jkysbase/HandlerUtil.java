/*
 * Singleton holding one Handler on the main looper, so Runnables posted through it from any thread
 * run on the UI thread.
 */
package com.welletix.jkysbase;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {
    public static final HandlerUtil INSTANCE = new HandlerUtil();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public final Handler getGlobalHandler() {
        return mHandler;
    }
}
