/*
 * Plain mutable pair of a message entity and a user entity, with getters and setters and no
 * checks; each field stays null until it is set.
 */
package com.welletix.doctor.im.sdk.db.data;

import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity;
import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity;

/**
 * 将消息与其发送用户一起返回
 */
public final class ChatMessageData {

    private ChatMessageEntity message;

    /**
     * This class does not fill it in; it holds whatever user entity the caller sets, or null.
     */
    private ChatUserEntity user;

    public final ChatMessageEntity getMessage() {
        return this.message;
    }

    public final void setMessage(ChatMessageEntity message) {
        this.message = message;
    }

    public final ChatUserEntity getUser() {
        return this.user;
    }

    public final void setUser(ChatUserEntity user) {
        this.user = user;
    }
}
