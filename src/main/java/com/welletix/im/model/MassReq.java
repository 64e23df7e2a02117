package com.welletix.im.model;

import java.util.List;

/**
 * A mass send to the chosen patients (sendUids), or the repeat of an earlier one (repeatSendKey).
 */
public class MassReq extends MassSendReq {

    private long repeatSendKey;
    private List<String> sendUids;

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
