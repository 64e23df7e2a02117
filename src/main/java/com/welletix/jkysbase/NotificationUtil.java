/*
 * Posts app notifications and keeps a service in the foreground, through a single lazily created
 * instance. On Android O and up, sendNotify first gets a channel id from createNotificationChannel
 * and builds the notification for that channel; below O it builds a compat notification with low
 * priority. It then sets a launcher badge count and posts the notification under the caller's id.
 * createNotificationChannel may swap the requested channel for a prefixed one that already exists
 * on some devices. startForeground caches its channel and notification in instance fields, so
 * repeated calls reuse them.
 */
package com.welletix.jkysbase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.daltevik.wentangdoctor.MainActivityNew;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationUtil {
    private final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * Ids, names and descriptions of the chat and normal message channels; the names are shown to
     * the user in system notification settings.
     */
    public static final String IM_MESSAGE_CHANNEL_ID = "zyys_im_message";
    public static final String IM_MESSAGE_CHANNEL_NAME = "聊天信息";
    public static final String IM_MESSAGE_CHANNEL_DESC = "聊天信息";

    public static final String NORMAL_MESSAGE_CHANNEL_ID = "zyys_normal_message";
    public static final String NORMAL_MESSAGE_CHANNEL_NAME = "常规信息";
    public static final String NORMAL_MESSAGE_CHANNEL_DESC = "常规信息";

    /**
     * Channel for the foreground-service notification, created once with IMPORTANCE_NONE in
     * startForeground.
     */
    public static final String CHANNEL_ID = "zyys_foreground_service";
    public static final String CHANNEL_NAME = "应用系统消息";

    private Notification mNotification;

    private android.app.NotificationChannel mChannel;

    /**
     * Holder idiom: INSTANCE is created on the first call to getInstance, and class loading makes
     * that one-time setup thread-safe.
     */
    private static class SingletonHolder {
        private static final NotificationUtil INSTANCE = new NotificationUtil();
    }

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String createNotificationChannel(Context context, String channelID, String channelName, String channelDescription, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = null;
            // An existing channel is looked up only when Build.BRAND equals the checked brand. Its
            // id is a fixed prefix, the package name and channelID, joined by "|".
            if (Build.BRAND.toLowerCase().equalsIgnoreCase("xiaomi")) {
                //小米系统下优先复用 mipush 已创建的渠道
                List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
                if (channelList != null && channelList.size() > 0) {
                    String idCheck = "mipush" + "|" + context.getPackageName() + "|" + channelID;
                    for (NotificationChannel notificationChannelItem : channelList) {
                        if (idCheck.equals(notificationChannelItem.getId())) {
                            notificationChannel = notificationChannelItem;
                            break;
                        }
                    }
                }
            }
            // Creating a channel whose id already exists does not reset the user's settings; the
            // system only updates its name and description, so it is fine to call this before
            // every post.
            if (notificationChannel == null) {
                NotificationChannel channel = new NotificationChannel(channelID, channelName, importance);
                channel.enableLights(true);
                channel.enableVibration(false);
                channel.setLightColor(Color.GREEN);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(true);
                channel.setBypassDnd(true);
                channel.setDescription(channelDescription);
                notificationManager.createNotificationChannel(channel);
            } else {
                // When the prefixed channel is found, the plain channelID channel is deleted and
                // the prefixed id is returned, so the notification is posted there instead.
                notificationManager.deleteNotificationChannel(channelID);
                channelID = notificationChannel.getId();
            }
            return channelID;
        }
        // Below O there are no channels; sendNotify calls this only on O and up, so it never gets
        // this null.
        return null;
    }

    public void sendNotify(Context context, int id, String contentTitle, String contentText, String tickerText, int iconRes, Intent intent, int unReadNumber, long whenMillis, String channelID, String channelName, String channelDescription, int importance) {
        try {
            // A click sends intent as a broadcast, not as an activity start. Using id as the
            // request code keeps one PendingIntent per id, and FLAG_UPDATE_CURRENT refreshes its
            // extras when the same id is posted again.
            PendingIntent appIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelID = getInstance().createNotificationChannel(context, channelID, channelName, channelDescription, importance);
                Notification.Builder builder = new Notification.Builder(context, channelID);
                // On O and up the small icon is always the app logo; iconRes is used only in the
                // pre-O branch.
                builder.setSmallIcon(Icon.createWithResource(context, R.drawable.common_app_logo))
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setTicker(tickerText)
                        .setAutoCancel(true)
                        .setWhen(whenMillis)
                        .setStyle(new Notification.BigTextStyle().bigText(contentText).setBigContentTitle(contentTitle))
                        .setContentIntent(appIntent);
                notification = builder.build();
            } else {
                // The pre-O branch has no channel, so PRIORITY_LOW decides how prominent the
                // notification is.
                notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(iconRes)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setTicker(tickerText)
                        .setAutoCancel(true)
                        .setWhen(whenMillis)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText).setBigContentTitle(contentTitle))
                        .setPriority(Notification.PRIORITY_LOW)
                        .setContentIntent(appIntent)
                        .build();
            }
            // Attaches unReadNumber to the notification as a launcher badge count before posting.
            ShortcutBadger.applyNotification(context, notification, unReadNumber);
            // Posting with an id that is already shown replaces that notification; it does not add
            // a new one.
            notificationManager.notify(id, notification);
            JkysLog.i(TAG, "sendNotify() show");
        } catch (Exception e) {
            e.printStackTrace();
            JkysLog.i(TAG, "sendNotify() err:" + e);
        }
    }

    /**
     * The older screens' form (old push and IM): posted now on the normal message channel, its
     * click sent as intent, like the form above.
     */
    public static void sendNotify(Context context, int id, String contentTitle, String contentText, String tickerText, int iconRes, Intent intent) {
        // Every call fixes the badge count at 1, the time at now and the importance at default.
        getInstance().sendNotify(context, id, contentTitle, contentText, tickerText, iconRes, intent, 1, System.currentTimeMillis(),
                NORMAL_MESSAGE_CHANNEL_ID, NORMAL_MESSAGE_CHANNEL_NAME, NORMAL_MESSAGE_CHANNEL_DESC, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public void startForeground(Service service) throws ClassNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel and the notification are each built once per instance and then reused,
            // so later calls only repeat startForeground.
            if (mChannel == null) {
                mChannel = new android.app.NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
                NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(mChannel);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                mChannel.setSound(null, null);
            }
            // 创建通知
            if (mNotification == null) {
                //noinspection deprecation
                mNotification = new NotificationCompat.Builder(service, CHANNEL_ID)
                        .setSmallIcon(R.drawable.common_app_logo)
                        .setSound(null)
                        .setOngoing(true)
                        .setContentIntent(PendingIntent.getActivity(service, 0,
                                new Intent(service, MainActivityNew.class), 0))
                        .setContentTitle("智云医生")
                        .setContentText("智云医生正在为您服务...")
                        .build();
            }
            //启动前台服务
            if (mNotification != null) {
                // Uses 1 as the foreground notification id; below O this method does nothing, so
                // the service is not put in the foreground there.
                service.startForeground(1, mNotification);
                JkysLog.d("NotificationUtil", "startForeground: done");
            }
        }
    }

}
