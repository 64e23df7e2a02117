// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.constant;

/** Answers to a call. */
public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY,
    CALLEE_ONLINE_CLIENT_ACK_AGREE, CALLEE_ONLINE_CLIENT_ACK_REJECT
}
