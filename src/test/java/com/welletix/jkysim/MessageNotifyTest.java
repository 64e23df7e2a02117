/*
 * Checks the old IM's message notification. A group with 3 unread messages is stored, a message
 * for it is shown through MessageNotifyManager, and the shadow NotificationManager is read under
 * the message's owner id. The test checks the text and ticker carry the unread count, that the
 * content intent targets IMClickReceiver with the group, and that cancelling the manager's
 * recorded ids leaves no notification.
 */
package com.welletix.jkysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixrelor.receiver.IMClickReceiver;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.service.ServiceManager;
import com.welletix.jkysim.util.MessageNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Old IM: a received chat message is notified with its group's unread count, its click goes to the old IM's click
 * receiver with the group; reading the chat takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifyTest {

    @Test
    public void incomingMessageIsNotifiedWithUnreadCountUntilRead() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ChatGroup group = new ChatGroup();
        group.setGroupId(70);
        group.setUnread(3);
        // The unread count shown comes from this stored group, not from the message.
        ChatGroupDBService.getInstance().insert(group);
        ChatMessage message = new ChatMessage();
        message.setGroupId(70);
        message.setOwnerId(12);
        message.setNotify("血糖偏高");

        // The ServiceManager is built with the application and a null second argument.
        MessageNotifyManager.showMessageNotify(app, message, new ServiceManager(app, null));

        // The notification is looked up by id 12, the message's owner id.
        Notification shown = shadowOf(nm).getNotification(12);
        // The text is the message's notify text followed by the group's unread count in brackets.
        assertEquals("血糖偏高[3未读]", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MessageNotifyManager.notifyTile + ":你有3条新消息", shown.tickerText.toString());
        // getSavedIntent returns the intent the PendingIntent wraps, so its target and extras can
        // be checked.
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(IMClickReceiver.class.getName(), click.getComponent().getClassName());
        assertEquals(70, ((ChatGroup) click.getSerializableExtra("chatGroup")).getGroupId());
        // Cancelling every id the manager has recorded leaves no notification shown.
        MessageNotifyManager.cancelNotification(app, MessageNotifyManager.getNotificationIdArr());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
