package com.welletix.im.model.event;

import com.welletix.im.aidl.ChatGroup;

/**
 * Posted when a chat group's row changed (its last message or unread count), so the chat list
 * redraws it.
 */
public class ChatGroupRefreshEvent {

    private ChatGroup chatGroup;

    public ChatGroupRefreshEvent(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }
}
