/*
 * Holds the fields shared by MassReq and MassMessageReqByKeyWordBody, which add only how the
 * recipients are chosen; the message itself sits in chatMessage as a MassMessageReq with its type
 * and rich text body.
 */
package com.welletix.im.model;

import com.welletix.model.BaseModel;

/**
 * What every mass send carries: the sender, the send's key and time, and the message.
 */
public class MassSendReq extends BaseModel {

    private long ownerId;
    private String token;
    /**
     * Identifies this send; MassReq's repeatSendKey holds the key of an earlier send to repeat.
     */
    private long sendKey;
    /**
     * A primitive long, so it reads 0 until set.
     */
    private long createDate;
    /**
     * Null until set.
     */
    private MassMessageReq chatMessage;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public MassMessageReq getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(MassMessageReq chatMessage) {
        this.chatMessage = chatMessage;
    }
}
