// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.model;

/** An event of one call. */
public class AVChatCommonEvent {
    private final long chatId;

    public AVChatCommonEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
