/*
 * Builds and posts the system notifications for a call: one for an outgoing call, one for an
 * incoming call and one for a missed call. init must run first, because it stores the intent, name
 * and extra data and fetches the NotificationManager. Until then, each active* method returns
 * early. Each active* method lazily builds its notification through a build* method that funnels
 * into makeNotification. It then posts or cancels that notification under a fixed id and mirrors
 * the change in YXManager.notifications.
 */
package com.peldebex.avchat.yxavchat.notification

import com.peldebex.avchat.txavchat.notification.AVChatNotificationChannelCompat26

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.peldebex.avchat.manager.constant.AVChatCallType
import com.peldebex.avchat.manager.utils.IntentUtils
import com.peldebex.avchat.yxavchat.R
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.receiver.IncomingMissClickReceiver
import com.peldebex.avchat.yxavchat.ui.AVChatKitActivity

class AVChatNotification(val context: Context) {

    private var intent: Intent? = null
    private var account: String? = null
    private var displayName: String? = null
    private var extraData: String? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Shared by the outgoing and incoming variants: whichever build method runs first fills it,
     * and the other reuses it, because both only build while it is null.
     */
    private var callingNotification: Notification? = null
    private var missCallNotification: Notification? = null

    companion object {
        /**
         * Both calling variants post under this id, so an incoming and an outgoing notification
         * replace each other rather than appearing side by side.
         */
        private const val CALLING_NOTIFY_ID = 111
        private const val MISS_CALL_NOTIFY_ID = 112
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildCallingNotification() {
        // Built once per instance: later calls, even after a cancel or a new init with another
        // displayName, reuse the cached notification.
        if (callingNotification == null) {
            val intent = Intent()
            if (this.intent != null) {
                // Copies the extras of the intent given to init, so the activity opens with the
                // same call data; with no init intent it gets none.
                intent.putExtras(this.intent!!)
            }
            intent.setClass(context, AVChatKitActivity::class.java)
            intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK
            val title = context.getString(R.string.avchat_notification)
            // The resource string is a format pattern and displayName fills its placeholder; a
            // null name is formatted as the text null.
            val contentText = String.format(title, displayName)
            val resId: Int =
                if (YXManager.config.notificationIconRes != null && YXManager.config.notificationIconRes != 0) {
                    YXManager.config.notificationIconRes!!
                } else {
                    R.drawable.avchat_kit_listen_icon
                }
            val pendingIntent = IntentUtils.getActivityPendingIntent(context, CALLING_NOTIFY_ID, intent)
            callingNotification = makeNotification(
                pendingIntent,
                context.getString(R.string.avchat_call),
                contentText,
                contentText,
                resId,
                true,
                true
            )

        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildIncomingCallingNotification() {
        if (callingNotification == null) {
            // Unlike the outgoing variant, tapping this one goes to a broadcast receiver that
            // carries only extraData, not to an activity.
            val intent = Intent(context, IncomingMissClickReceiver::class.java)
            intent.putExtra("extraData", extraData)
            val title = context.getString(R.string.avchat_notification)
            val contentText = String.format(title, displayName)
            val resId: Int =
                if (YXManager.config.notificationIconRes != null && YXManager.config.notificationIconRes != 0) {
                    YXManager.config.notificationIconRes!!
                } else {
                    R.drawable.avchat_kit_listen_icon
                }
            val pendingIntent = IntentUtils.getBroadcastPendingIntent(context, CALLING_NOTIFY_ID, intent)
            callingNotification = makeNotification(
                pendingIntent,
                context.getString(R.string.avchat_call),
                contentText,
                contentText,
                resId,
                true,
                true
            )

        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildMissCallNotification() {
        if (missCallNotification == null) {
            val intent = Intent(context , IncomingMissClickReceiver::class.java)
            intent.putExtra("extraData", extraData)
            val pendingIntent = IntentUtils.getBroadcastPendingIntent(context, CALLING_NOTIFY_ID, intent)
            val callType = YXManager.config.videoType
            // Produces displayName, a colon and a bracketed label picked from the configured call
            // type; any type other than the two listed gets the same label as VIDEO_INQUIRY.
            var typeString = displayName + ": "
            typeString += when (callType) {
                AVChatCallType.VIDEO_INQUIRY -> "【视频问诊】"
                AVChatCallType.VIDEO_PHARMACIST -> "【视频通话】"
                else -> "【视频问诊】"
            }
            missCallNotification = makeNotification(
                pendingIntent,
                context.getString(R.string.avchat_no_pickup_call),
                typeString,
                typeString,
                R.drawable.avchat_kit_no_pickup,
                true,
                true
            )
        }

    }

    private fun makeNotification(
        intent: PendingIntent,
        title: String?,
        content: String?,
        subText: String?,
        @DrawableRes iconRes: Int,
        ring: Boolean,
        highPriority: Boolean,
    ): Notification {
        // With no channel id, the channel-less builder is used; otherwise the notification is
        // bound to that channel.
        val channelId: String? = AVChatNotificationChannelCompat26.getNIMChannelId(context)
        val builder: NotificationCompat.Builder =
            if (channelId == null) NotificationCompat.Builder(context) else NotificationCompat.Builder(context, channelId)
        builder
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .setSubText(subText)
            .setSmallIcon(iconRes)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(
                Notification.DEFAULT_LIGHTS or
                        (if (highPriority) Notification.DEFAULT_VIBRATE else 0) or
                        (if (ring) Notification.DEFAULT_SOUND else 0)
            )
        return builder.build()
    }

    /**
     * 激活通话notification[拨打的时候]
     */
    fun activeCallingNotification(active: Boolean): Notification? {
        // Before init the manager is null, so nothing is posted and the cached notification,
        // possibly null, is returned.
        if (notificationManager == null) return callingNotification
        if (active) {
            buildCallingNotification()
            notificationManager?.notify(CALLING_NOTIFY_ID, callingNotification)
            YXManager.notifications[CALLING_NOTIFY_ID] = callingNotification
        } else {
            // Cancelling does not clear callingNotification, so the value returned below is still
            // the previously built notification.
            notificationManager?.cancel(CALLING_NOTIFY_ID)
            YXManager.notifications.remove(CALLING_NOTIFY_ID)
        }
        return callingNotification
    }

    /**
     * 激活来电notification[来电的时候]
     */
    fun activeIncomingCallingNotification(active: Boolean):Notification? {
        if (notificationManager == null) return callingNotification
        if (active) {
            buildIncomingCallingNotification()
            notificationManager?.notify(CALLING_NOTIFY_ID, callingNotification)
            YXManager.notifications[CALLING_NOTIFY_ID] = callingNotification
        } else {
            notificationManager?.cancel(CALLING_NOTIFY_ID)
            YXManager.notifications.remove(CALLING_NOTIFY_ID)
        }
        return callingNotification
    }

    /**
     * 激活未接通notification
     */
    fun activeMissCallNotification(active: Boolean) {
        if (notificationManager == null) {
            return
        }
        if (active) {
            buildMissCallNotification()
            if (missCallNotification != null) {
                notificationManager?.notify(MISS_CALL_NOTIFY_ID, missCallNotification!!)
                YXManager.notifications[MISS_CALL_NOTIFY_ID] = missCallNotification
            }
        } else {
            // Cancels only when this instance built a missed-call notification; otherwise the call
            // does nothing.
            if (missCallNotification != null) {
                notificationManager?.cancel(MISS_CALL_NOTIFY_ID)
                YXManager.notifications.remove(MISS_CALL_NOTIFY_ID)
            }
        }
    }

    fun init(intent: Intent?, account: String?, displayName: String?, extraData: String?) {
        this.intent = intent
        this.account = account
        this.displayName = displayName
        this.extraData = extraData
        // Must run before any active* call; running it again replaces the stored data but not
        // notifications already built.
        notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Sets up the channel before any notification is built, since makeNotification asks for
        // its id.
        AVChatNotificationChannelCompat26.createNIMMessageNotificationChannel(context)
    }
}
