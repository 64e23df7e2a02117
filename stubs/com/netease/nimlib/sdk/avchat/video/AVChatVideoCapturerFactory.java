// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.video;

/** Makes camera capturers. */
public final class AVChatVideoCapturerFactory {
    private AVChatVideoCapturerFactory() {
    }

    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }

    public static AVChatCameraCapturer createCameraPolicyCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }
}
