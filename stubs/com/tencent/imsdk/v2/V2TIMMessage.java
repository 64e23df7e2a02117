// Stand-in for the Tencent IM SDK (imsdk, V2TIM API), which needs its native library and cannot run on this host:
// the video-call kit signs in, listens for invitations and sends its signalling through it; nothing is
// connected, so no invitation or message ever arrives from outside.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    private final V2TIMCustomElem customElem;

    V2TIMMessage(V2TIMCustomElem customElem) {
        this.customElem = customElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
