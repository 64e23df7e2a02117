/*
 * Builds the ongoing notification that keeps a Service in the foreground. Each update call
 * rebuilds it and posts it again through startForeground under the same id, which replaces the
 * earlier one.
 */
package com.peldebex.avchat.manager.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * The ongoing notification that keeps a call service in the foreground; update shows who the call is with and
 * opens the call screen when tapped.
 */
class ForegroundServiceNotification(private val service: Service) {

    fun update(displayName: String?, contentIntent: PendingIntent?) {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating a channel whose id already exists does not
        // fail, so update can run repeatedly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // applicationInfo.icon is 0 when the app declares no icon; the platform call icon is used
        // then, because a notification needs a small icon.
        val icon = service.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_action_call
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(displayName ?: CHANNEL_NAME)
            .setContentText(CHANNEL_NAME)
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
        service.startForeground(NOTIFY_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "avchat_foreground"
        private const val CHANNEL_NAME = "视频通话中"
        private const val NOTIFY_ID = 0x7A01
    }
}
