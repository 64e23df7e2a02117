package com.welletix.tools;

import android.content.Context;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.AppMsgCountUtil;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.listener.UpdateUnreadListener;

/**
 * The app's count of unread messages (the chats and the service chat), kept under "app-msg-count" in
 * AppMsgCountUtil's store: counted from the IM's chat list when a doctor signs in and after the service chat was
 * read, zero once the doctor is a guest again. Its instance is the older IM's UpdateUnreadListener (handed in by
 * com.ixrelor.App.initIM): a received message counts again, a read chat takes its messages off the count.
 */
public class IMAppMsgCountUtil implements UpdateUnreadListener {

    private static final String KEY = "app-msg-count";

    public static void initAppMsgCount(Context context) {
        count();
    }

    public static void updateAppMsgCountByReadService(Context context) {
        count();
    }

    @Override
    public void updateAppMsgCountByReadGroup(Context context, int readCount) {
        int count = Integer.parseInt(AppMsgCountUtil.getInstance().getValue(KEY, "0"));
        AppMsgCountUtil.getInstance().modifyKeyValue(KEY, String.valueOf(Math.max(0, count - readCount)));
    }

    @Override
    public void updateAppMsgCountByReceiveMsg(Context context, ChatGroup group) {
        count();
    }

    public static void resetAppMsgCount() {
        AppMsgCountUtil.getInstance().modifyKeyValue(KEY, "0");
    }

    private static void count() {
        ChatGroupDBService groups = ChatGroupDBService.getInstance();
        int unread = groups.getTotalUnreadFilterService() + groups.getServiceUnread();
        AppMsgCountUtil.getInstance().modifyKeyValue(KEY, String.valueOf(unread));
    }
}
