// Stand-in for the Tencent IM SDK (imsdk, V2TIM API), which needs its native library and cannot run on this host:
// the video-call kit signs in, listens for invitations and sends its signalling through it; nothing is
// connected, so no invitation or message ever arrives from outside.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
