/*
 * Holds the process-wide application context and checks whether a context or intent can still be
 * used. The context field is lateinit and is assigned at startup. isIntentValid reads that field,
 * so calling it earlier throws.
 */
package com.peldebex.avchat.manager.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

@SuppressLint("StaticFieldLeak")
object ContextUtils {

    lateinit var context: Context

    /**
     * 上下文是否已销毁，true未销毁, false已销毁
     */
    fun isContextValid(context: Context?): Boolean {
        @Suppress("DEPRECATION")
        return when {
            context == null -> false
            // An Activity counts as invalid once it is destroyed or finishing. Any other non-null
            // context, such as the application, counts as valid.
            context is Activity -> !context.isDestroyed && !context.isFinishing
            else -> true
        }
    }

    /**
     * Intent是否有效
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isIntentValid(intent: Intent?): Boolean? {
        return if (null == intent) {
            false
        } else {
            val packageManager = context.packageManager
            val resolveInfos = packageManager?.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            // This yields true if at least one activity resolves the intent under
            // MATCH_DEFAULT_ONLY. It yields null only if the query returns null.
            resolveInfos?.isNotEmpty()
        }
    }
}
