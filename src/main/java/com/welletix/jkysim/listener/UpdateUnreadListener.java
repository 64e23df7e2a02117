package com.welletix.jkysim.listener;

import android.content.Context;

import com.welletix.im.aidl.ChatGroup;

/**
 * Keeps the app's unread-message count (launcher badge, red dots) in step with the chats.
 */
public interface UpdateUnreadListener {

    /** A chat with this many unread messages was opened and read. */
    void updateAppMsgCountByReadGroup(Context context, int readCount);

    /** A message arrived in this group. */
    void updateAppMsgCountByReceiveMsg(Context context, ChatGroup group);
}
