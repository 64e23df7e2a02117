// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/** An answer to a call given on another client of the same account. */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final byte clientType;
    private final AVChatEventType event;

    public AVChatOnlineAckEvent(long chatId, byte clientType, AVChatEventType event) {
        super(chatId);
        this.clientType = clientType;
        this.event = event;
    }

    public byte getClientType() {
        return clientType;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
