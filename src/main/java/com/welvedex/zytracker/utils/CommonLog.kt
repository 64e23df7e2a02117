package com.welvedex.zytracker.utils

import android.util.Log
import com.welvedex.zytracker.TAG
import com.welvedex.zytracker.isDebug

/**
 * 调试日志: debug-level lines, written only in debug mode.
 */
object CommonLog {

    @JvmStatic
    fun d(msg: String) {
        d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }
}
