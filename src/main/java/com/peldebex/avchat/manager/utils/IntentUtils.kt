/*
 * Builds activity and broadcast PendingIntents with one shared flag set: FLAG_UPDATE_CURRENT, plus
 * FLAG_IMMUTABLE from API 23.
 */
package com.peldebex.avchat.manager.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Pending intents for the call notifications (immutable where the system asks for a mutability flag).
 */
object IntentUtils {
    /**
     * With UPDATE_CURRENT, a later intent with the same request code and target replaces the
     * extras of the earlier pending intent.
     */
    private val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

    @JvmStatic
    fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, FLAGS)

    @JvmStatic
    fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, FLAGS)
}
