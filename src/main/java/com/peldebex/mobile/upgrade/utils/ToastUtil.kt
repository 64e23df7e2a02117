/*
 * Shows a message through the toast engine set in the upgrade config, if one is set.
 */
package com.peldebex.mobile.upgrade.utils

import com.peldebex.mobile.upgrade.ZYUpgradeManager

object ToastUtil {
    fun toast(msg: String) {
        ZYUpgradeManager.config?.toastEngine?.toast(msg)
    }
}
