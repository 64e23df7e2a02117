/*
 * Posts and clears chat-message notifications. showMessageNotify looks up the message's group,
 * builds a title and content that include the unread count, and posts one notification whose id is
 * the sender id, which it also hands to ServiceManager.saveNotificationId. cancelIMNotify reads
 * semicolon-separated ids stored under IMGlobal.NOTIFICATION_ID on a background thread, empties
 * that stored value, and cancels each id on the main thread. The static fields are shared settings
 * read each time a notification is posted.
 */
package com.welletix.jkysim.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NotificationUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.service.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MessageNotifyManager {

    /**
     * Title prefix; the posted title appends an unread summary to it after a colon.
     */
    public static String notifyTile = "通知的标题";
    public static Class<?> targetClass;
    public static int notifyIcon;

    public static void showMessageNotify(Context context, ChatMessage message, ServiceManager serviceManager) {
        try {
            ChatGroup group = ChatGroupDBService.getInstance().getChatGroupByGroupId(message.getGroupId());
            // The long owner id is narrowed to int, and that one value is used both as the
            // notification id and as the id passed to saveNotificationId.
            int sendUid = (int) message.getOwnerId();
            String sendUserName = message.getOwnerName();
            String title = notifyTile;
            String content = message.getNotify();
            // A message whose group is not found in the local database produces no notification.
            if (group == null) {
                return;
            }
            int unreadCount = group.getUnread();
            JkysLog.e("IMTAG", "通知 unreadCount=" + unreadCount + " groupId=" + message.getGroupId());
            // Example: an unreadCount of 3 gives the title notifyTile + ":你有3条新消息" and content
            // ending in "[3未读]"; with 0, only the title changes.
            if (unreadCount == 0) {
                JkysLog.e("IMTAG", "停留在聊天页面,未读消息数为0");
                title += ":你有新消息";
            } else {
                title += ":你有" + unreadCount + "条新消息";
                content += "[" + unreadCount + "未读]";
            }
            // targetClass must be set before this call; the group travels in the extra
            // "chatGroup".
            Intent intent = new Intent(context, targetClass);
            intent.putExtra("chatGroup", group);
            NotificationUtil.sendNotify(context, sendUid, notifyTile, content, title, notifyIcon, intent);
            serviceManager.saveNotificationId(sendUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据通知ID删 对应的通知
     */
    private static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /**
     * 清除系统通知
     */
    public static void cancelIMNotify(final Context context) {
        Observable.create(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(ObservableEmitter<String[]> subscriber) throws Exception {
                // Runs on the io scheduler because reading and resetting the stored ids go through
                // OpenActionUtil; the cancellation itself runs on the main thread.
                String[] notificationIdArr = MessageNotifyManager.getNotificationIdArr();
                if (notificationIdArr != null) {
                    subscriber.onNext(notificationIdArr);
                }
                subscriber.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] stringList) throws Exception {
                        MessageNotifyManager.cancelNotification(context, stringList);
                    }
                });
    }

    public static String[] getNotificationIdArr() {
        String idStr = OpenActionUtil.find(IMGlobal.NOTIFICATION_ID);
        String[] stringList = null;
        if (!TextUtils.isEmpty(idStr)) {
            // Example: "12;34" gives {"12","34"}, and the stored value is then reset to an empty
            // string, so the same ids are not returned again.
            stringList = idStr.split(";");
            if (stringList != null && stringList.length > 0) {
                OpenActionUtil.put(IMGlobal.NOTIFICATION_ID,"");
            }
        }
        // Never returns null, so the subscriber above always receives an array, which may be
        // empty.
        if (stringList == null) {
            stringList = new String[0];
        }
        return stringList;
    }


    public static void cancelNotification(Context context, String[] idList) {
        if (idList != null && idList.length > 0) {
            int id;
            for (int i = 0; i < idList.length; i++) {
                try {
                    // An empty or non-numeric entry, as in "12;;34", throws NumberFormatException
                    // and is skipped, while the other ids are still cancelled.
                    id = Integer.parseInt(idList[i]);
                    cancelNotification(context.getApplicationContext(), id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
