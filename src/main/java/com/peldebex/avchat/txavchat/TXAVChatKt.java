package com.peldebex.avchat.txavchat;

import kotlin.h_2;

@h_2
public final class TXAVChatKt {
    /**
     * Compile-time constant: other classes inline the value, so changing it means recompiling
     * them.
     */
    public static final String TX_AV_CHAT_NAME = "TRTC";
}
