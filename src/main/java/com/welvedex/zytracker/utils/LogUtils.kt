/*
 * Thin helpers that send tracker messages to android.util.Log at error, info, verbose and warning
 * levels, so callers pass only the message.
 */
package com.welvedex.zytracker.utils

import android.util.Log

import com.welvedex.zytracker.isDebug

class LogUtils {
    companion object {
        private const val TAG = "ZYTracker"
        /**
         * Every level logs under "ZYTracker", and only while isDebug is true.
         */
        fun e(msg: String) {
            if (isDebug) Log.e(TAG, msg)
        }

        fun i(msg: String) {
            if (isDebug) Log.i(TAG, msg)
        }

        fun v(msg: String) {
            if (isDebug) Log.v(TAG, msg)
        }

        fun w(msg: String) {
            if (isDebug) Log.w(TAG, msg)
        }
    }

}
