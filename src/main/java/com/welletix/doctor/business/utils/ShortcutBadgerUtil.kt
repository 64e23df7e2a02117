/*
 * Wraps ShortcutBadger to set or clear the launcher icon badge count for a given context.
 */
package com.welletix.doctor.business.utils

import android.content.Context
import me.leolin.shortcutbadger.ShortcutBadger

object ShortcutBadgerUtil {
    fun applyBadgeCount(context: Context, count: Int) {
        ShortcutBadger.applyCount(context, count)
    }
    fun removeCount(context: Context) {
        ShortcutBadger.removeCount(context);
    }
}
