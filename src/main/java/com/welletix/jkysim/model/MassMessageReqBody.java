/*
 * Request body for a mass send: a MassMessage plus a token, a repeat-send key and the recipient
 * uids. All are plain fields with no validation; the key is 0 and the others are null until set.
 */
package com.welletix.jkysim.model;

import com.welletix.im.aidl.MassMessage;

import java.util.List;

/**
 * Description 群发实体
 */
public class MassMessageReqBody extends MassMessage {
    private String token;
    private long repeatSendKey; //群发重复发送唯一标志
    private List<String> sendUids;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getRepeatSendKey() {
        return repeatSendKey;
    }

    public void setRepeatSendKey(long repeatSendKey) {
        this.repeatSendKey = repeatSendKey;
    }

    public List<String> getSendUids() {
        return sendUids;
    }

    public void setSendUids(List<String> sendUids) {
        this.sendUids = sendUids;
    }
}
