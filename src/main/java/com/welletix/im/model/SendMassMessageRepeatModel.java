package com.welletix.im.model;

/**
 * Request of the IM provider's "sendMassMessageRepeat" action: a new message for the recipients of
 * the earlier mass message sendKey names.
 */
public class SendMassMessageRepeatModel extends SendMassMessageModel {

    private long sendKey;

    public long getSendKey() {
        return sendKey;
    }

    public void setSendKey(long sendKey) {
        this.sendKey = sendKey;
    }
}
