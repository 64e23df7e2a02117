// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.constant;

/** How video fills its view. */
public final class AVChatVideoScalingType {
    public static final int SCALE_ASPECT_FIT = 0;
    public static final int SCALE_ASPECT_FILL = 1;
    public static final int SCALE_ASPECT_BALANCED = 2;

    private AVChatVideoScalingType() {
    }
}
