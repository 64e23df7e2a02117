package com.peldebex.avchat.txavchat.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The notification channel of the call notifications (Android 8 and later); below that there is no
 * channel and the id is null.
 */
object AVChatNotificationChannelCompat26 {
    private const val CHANNEL_ID = "avchat_kit_call"
    private const val CHANNEL_NAME = "音视频通话"

    fun createNIMMessageNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(channel)
        }
    }

    fun getNIMChannelId(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) CHANNEL_ID else null
}
