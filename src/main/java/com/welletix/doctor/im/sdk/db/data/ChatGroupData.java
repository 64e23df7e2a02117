/*
 * Mutable holder that returns a chat group entity together with a chat message entity as one
 * result, so one object carries a group and its last message.
 */
package com.welletix.doctor.im.sdk.db.data;

import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity;
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity;

public final class ChatGroupData {
   private ChatGroupEntity group;
   /**
    * This stays null until setLastMessage is called, so callers must handle a group with no
    * message.
    */
   private ChatMessageEntity lastMessage;

    public final ChatGroupEntity getGroup() {
        return this.group;
    }

    public final ChatMessageEntity getLastMessage() {
        return this.lastMessage;
    }

    public final void setGroup(ChatGroupEntity group) {
        this.group = group;
    }

    public final void setLastMessage(ChatMessageEntity lastMessage) {
        this.lastMessage = lastMessage;
    }
}
