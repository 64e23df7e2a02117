// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.model;

/** What the callee's notification carries. */
public class AVChatNotifyOption {
    public String extendMessage;
}
