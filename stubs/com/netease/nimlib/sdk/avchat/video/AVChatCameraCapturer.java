// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.video;

/** The camera that feeds a call's video. */
public class AVChatCameraCapturer {
    private final boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }
}
