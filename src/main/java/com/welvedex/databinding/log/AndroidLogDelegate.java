/*
 * Implements LoggerDelegate over android.util.Log, forwarding errors, warnings and stack traces
 * only when the constant flag enabled is true; with it false, every call does nothing.
 */
package com.welvedex.databinding.log;

import android.util.Log;

public class AndroidLogDelegate implements LoggerDelegate {
    private static final boolean enabled = false;

    @Override
    public void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void printStackTrace(Exception e) {
        if (enabled) {
            e.printStackTrace();
        }
    }
}
