package com.welletix.jkysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.activity.GroupListActivity;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.service.ServiceManager;
import com.welletix.jkysim.util.MessageNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old IM: a received chat message is notified with its group's unread count; reading the chat takes it away. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifyTest {

    @Test
    public void incomingMessageIsNotifiedWithUnreadCountUntilRead() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ChatGroup group = new ChatGroup();
        group.setGroupId(70);
        group.setUnread(3);
        ChatGroupDBService.getInstance().insert(group);
        ChatMessage message = new ChatMessage();
        message.setGroupId(70);
        message.setOwnerId(12);
        message.setNotify("血糖偏高");
        MessageNotifyManager.targetClass = GroupListActivity.class;

        MessageNotifyManager.showMessageNotify(app, message, new ServiceManager(app, null));

        Notification shown = shadowOf(nm).getNotification(12);
        assertEquals("血糖偏高[3未读]", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MessageNotifyManager.notifyTile + ":你有3条新消息", shown.tickerText.toString());
        MessageNotifyManager.cancelNotification(app, MessageNotifyManager.getNotificationIdArr());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
