package com.welletix.im.aidl;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The server's record of a mass send: the message that went out, when and under which send key.
 * Stored with the message as JSON (chatMessageJson).
 */
public class MassMessage extends DataSupport implements Serializable {

    /** The doctor who sent it; 0 on rows stored before the owner was known. */
    @Expose
    private long ownerId;
    @Expose
    private long sendKey;
    @Expose
    private long createDate;
    @Expose
    private AssistantMessage chatMessage;
    private String chatMessageJson;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getSendKey() {
        return sendKey;
    }

    public void setSendKey(long sendKey) {
        this.sendKey = sendKey;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public AssistantMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(AssistantMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getChatMessageJson() {
        return chatMessageJson;
    }

    public void setChatMessageJson(String chatMessageJson) {
        this.chatMessageJson = chatMessageJson;
    }
}
