/*
 * Builds, posts and cancels three call notifications. The outgoing or ongoing call notification
 * reopens the call screen, and the incoming and missed call notifications send a broadcast to
 * IncomingMissClickReceiver. init must run first: it stores the launch intent, display name and
 * extra data, gets the NotificationManager and creates the channel. Each notification is built
 * once and cached in a field, then posted under a fixed id and mirrored into
 * TXManager.notifications, and the cancel branches remove that entry too.
 */
package com.peldebex.avchat.txavchat.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.peldebex.avchat.manager.constant.AVChatCallType
import com.peldebex.avchat.manager.utils.IntentUtils
import com.peldebex.avchat.txavchat.R
import com.peldebex.avchat.txavchat.TXManager
import com.peldebex.avchat.txavchat.receiver.IncomingMissClickReceiver
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity

/**
 * 1.拨打/接收通话展示
 * 2.通话过程中切换到后台的展示
 * 3.未接来电的展示
 */
class AVChatNotification(val context: Context) {
    /**
     * Set only by init, and every active method runs inside notificationManager?.run, so any call
     * made before init posts and cancels nothing.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * 设置初始化状态并创建通道
     */

    fun init(intent: Intent?, displayName: String?, extraData: String?) {
        // These values are read only when a notification is first built, so calling init again
        // later leaves an already cached notification unchanged.
        this.intent = intent
        this.displayName = displayName
        this.extraData = extraData
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creates the channel whose id makeNotification later looks up.
        AVChatNotificationChannelCompat26.createNIMMessageNotificationChannel(context)
    }

    /**
     * 通话中切换到后台展示
     *
     * @param calling 是否正在展示
     */
    fun activeCallingNotification(calling: Boolean): Notification? {
        // When calling is true, this builds or reuses the notification, posts it and records it;
        // when false, it cancels the id and drops the record. The cached object is returned in
        // both cases, so it stays non-null after a cancel.
        notificationManager?.run {
            if (calling) {
                buildCallingNotification()
                notificationManager?.notify(CALLING_NOTIFY_ID, callingNotification)
                TXManager.notifications[CALLING_NOTIFY_ID] = callingNotification
            } else {
                cancel(CALLING_NOTIFY_ID)
                TXManager.notifications.remove(CALLING_NOTIFY_ID)
            }
        }
        return callingNotification
    }

    /**
     * 呼入展示
     *
     * @param calling 是否正在展示
     */
    fun activeIncomingCallingNotification(calling: Boolean): Notification? {
        // Uses the same id and the same cached field as activeCallingNotification, so at most one
        // of the two is shown, and the object built first is the one that both methods post.
        notificationManager?.run {
            if (calling) {
                buildIncomingCallNotification()
                notificationManager?.notify(CALLING_NOTIFY_ID, callingNotification)
                TXManager.notifications[CALLING_NOTIFY_ID] = callingNotification
            } else {
                cancel(CALLING_NOTIFY_ID)
                TXManager.notifications.remove(CALLING_NOTIFY_ID)
            }
        }
        return callingNotification
    }

    /**
     * 未接来电的展示
     *
     * @param show 是否展示
     */
    fun activeMissCallNotification(show: Boolean) {
        notificationManager?.run {
            if (show) {
                //构造通知
                buildMissCallNotification()
                // Inside this run the notification is the receiver, so it is passed to notify as
                // this.
                missCallNotification?.run {
                    notificationManager?.notify(MISS_CALL_NOTIFY_ID,
                            this)
                    TXManager.notifications[MISS_CALL_NOTIFY_ID] = missCallNotification
                }
            } else {
                //当前的数据不为null时取消展示
                missCallNotification?.run {
                    // cancel resolves to the NotificationManager from the outer run, because
                    // Notification has no cancel method.
                    cancel(MISS_CALL_NOTIFY_ID)
                    TXManager.notifications.remove(MISS_CALL_NOTIFY_ID)
                }
            }
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildCallingNotification() {
        // Built only once. The new intent copies the extras of the intent given to init and
        // targets TXAVChatKitActivity. NEW_TASK lets it start from outside an activity, and
        // CLEAR_TOP clears anything above an existing call screen.
        if (callingNotification == null) {
            val intent = Intent()
            this.intent?.let { intent.putExtras(it) }
            intent.setClass(context, TXAVChatKitActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            //展示
            val notificationText = context.getString(R.string.avchat_notification)
            // The string resource is a format pattern, and displayName fills its placeholder.
            val message = java.lang.String.format(notificationText, displayName)
            // 未配置或配置为0时使用默认图标
            val iconId = if (TXManager.config.notificationIconRes != null && TXManager.config.notificationIconRes != 0) {
                TXManager.config.notificationIconRes
            } else {
                R.drawable.avchat_kit_listen_icon
            }

            val pendingIntent = IntentUtils.getActivityPendingIntent(context,
                    CALLING_NOTIFY_ID, intent)

            val tickerText = context.getString(R.string.avchat_call)
            // Arguments map by position to title, content and ticker. The call string becomes the
            // title, and the formatted name text becomes both the content and the ticker. Sound
            // and vibration are off.
            callingNotification = makeNotification(pendingIntent,
                    tickerText, message, message, iconId!!, false, false)
        }
    }

    /**
     * 呼入通知
     * 这里需要格外注意的是，呼入通知有广播点击事件
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildIncomingCallNotification() {
        // Uses the same text and icon as the calling notification. A tap sends a broadcast to
        // IncomingMissClickReceiver, carrying extraData under the key extraData, instead of
        // opening an activity.
        if (callingNotification == null) {
            val intent = Intent(context, IncomingMissClickReceiver::class.java)
            //传递自定义信息
            intent.putExtra("extraData", extraData)
            val notificationText = context.getString(R.string.avchat_notification)
            val message = java.lang.String.format(notificationText, displayName)
            // 未配置或配置为0时使用默认图标
            val iconId = if (TXManager.config.notificationIconRes != null && TXManager.config.notificationIconRes != 0) {
                TXManager.config.notificationIconRes
            } else {
                R.drawable.avchat_kit_listen_icon
            }
            val pendingIntent = IntentUtils.getBroadcastPendingIntent(context, CALLING_NOTIFY_ID, intent)
            val tickerText = context.getString(R.string.avchat_call)
            callingNotification = makeNotification(pendingIntent, tickerText, message, message, iconId!!, false, false)
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildMissCallNotification() {
        // Built only once. The title is the no-pickup string, and the content and ticker are
        // displayName followed by a bracketed label. Every branch uses the no-pickup icon with
        // sound and vibration on.
        if (missCallNotification == null) {
            //点击通知后发送的广播
            val intent = Intent(context, IncomingMissClickReceiver::class.java)
            //传递自定义信息
            intent.putExtra("extraData", extraData)
            val pendingIntent = IntentUtils.getBroadcastPendingIntent(context, CALLING_NOTIFY_ID, intent)
            val text = context.getString(R.string.avchat_no_pickup_call)
            // Only VIDEO_PHARMACIST gets a different label. VIDEO_INQUIRY and any other value
            // share the same text.
            when (TXManager.config.videoType) {
                AVChatCallType.VIDEO_INQUIRY -> {
                    val info = "$displayName: 【视频问诊】"
                    missCallNotification = makeNotification(pendingIntent,
                            text, info, info,
                            R.drawable.avchat_kit_no_pickup, true, true)

                }
                AVChatCallType.VIDEO_PHARMACIST -> {
                    val info = "$displayName: 【视频通话】"
                    missCallNotification = makeNotification(pendingIntent,
                            text, info, info,
                            R.drawable.avchat_kit_no_pickup, true, true)
                }
                else -> {
                    val info = "$displayName: 【视频问诊】"
                    missCallNotification = makeNotification(pendingIntent,
                            text, info, info,
                            R.drawable.avchat_kit_no_pickup, true, true)
                }
            }

        }
    }

    /**
     * 创建一个通知
     *
     * @param pendingIntent pending intent
     * @param title         标题
     * @param content       内容
     * @param ticker        简介
     * @param iconId        图标资源id
     * @param sound         是否开启声音
     * @param vibrate       是否振动
     * @return notification
     */
    private fun makeNotification(pendingIntent: PendingIntent,
                                 title: String, content: String,
                                 ticker: String, iconId: Int,
                                 sound: Boolean, vibrate: Boolean): Notification {
        // Uses the channel-aware constructor when the helper returns an id. Otherwise it falls
        // back to the channel-less builder.
        val channelId = AVChatNotificationChannelCompat26.getNIMChannelId(context)
        //有渠道ID时设置渠道ID
        val builder = if (channelId == null) NotificationCompat.Builder(context) else NotificationCompat.Builder(context, channelId)
        //构建通知
        builder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker(ticker)
                .setSmallIcon(iconId)
        // Lights are always on, and vibrate and sound each add their own flag. For example,
        // sound=true with vibrate=false gives DEFAULT_LIGHTS or DEFAULT_SOUND.
        var defaults = Notification.DEFAULT_LIGHTS
        defaults = if (vibrate) {
            defaults or Notification.DEFAULT_VIBRATE
        } else {
            defaults
        }
        builder.setDefaults(if (sound) defaults or Notification.DEFAULT_SOUND else defaults)
        return builder.build()
    }


    /**
     * 当前正在拨打或接听的通话界面
     */
    private var callingNotification: Notification? = null


    /**
     * 未接来电界面
     */
    private var missCallNotification: Notification? = null


    /**
     * 发起通话界面
     */
    private var intent: Intent? = null

    /**
     * 昵称
     */
    private var displayName: String? = null

    /**
     * 自定义额外值
     */
    private var extraData: String? = null

    /**
     * These ids are both the notify ids and the keys in TXManager.notifications. The two calling
     * notifications share 111, and the missed call uses 112, so a missed-call notice can stay
     * beside a calling one.
     */
    companion object {
        /**
         * 通话中的ID
         */
        private const val CALLING_NOTIFY_ID = 111

        /**
         * 未接来电的ID
         */
        private const val MISS_CALL_NOTIFY_ID = 112
    }

}
