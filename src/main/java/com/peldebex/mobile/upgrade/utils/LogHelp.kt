/*
 * Writes debug and error messages to Logcat only while the upgrade config's debugState is on,
 * using the tag "ZYUpgrade" when none is given.
 */
package com.peldebex.mobile.upgrade.utils

import android.util.Log
import com.peldebex.mobile.upgrade.ZYUpgradeManager

object LogHelp {
    fun d(tag: String? = null, msg: String) {
        if (ZYUpgradeManager.config.debugState)
            Log.d(tag ?: "ZYUpgrade", msg)
    }

    fun e(tag: String? = null, msg: String) {
        if (ZYUpgradeManager.config.debugState)
            Log.e(tag ?: "ZYUpgrade", msg)
    }
}
