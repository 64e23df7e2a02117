/*
 * Defines one public string constant, TX_AV_CHAT_NAME, for code elsewhere to share.
 */
package com.peldebex.avchat.txavchat;


public final class TXAVChatKt {
    public static final String TX_AV_CHAT_NAME = "TRTC";
}
