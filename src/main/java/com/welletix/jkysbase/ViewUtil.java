package com.welletix.jkysbase;

import android.os.SystemClock;

/** A guard against double taps (the full-screen picture helpers are com.welletix.common.util.ViewUtil). */
public class ViewUtil {
    private static long lastClickTime;

    /** False for a tap less than a second after the last accepted one. */
    public static synchronized boolean singleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
