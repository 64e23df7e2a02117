package com.welletix.tools;

import android.content.Context;

import com.welletix.jkysbase.AppMsgCountUtil;
import com.welletix.jkysim.db.ChatGroupDBService;

/**
 * The app's count of unread messages (the chats and the service chat), kept under "app-msg-count" in
 * AppMsgCountUtil's store: counted from the IM's chat list when a doctor signs in and after the service chat was
 * read, zero once the doctor is a guest again.
 */
public class IMAppMsgCountUtil {

    private static final String KEY = "app-msg-count";

    public static void initAppMsgCount(Context context) {
        count();
    }

    public static void updateAppMsgCountByReadService(Context context) {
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
