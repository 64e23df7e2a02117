/*
 * Holds one public string constant and declares no other members.
 */
package com.peldebex.avchat.yxavchat;

public final class YXAVChatKt {
   public static final String YX_AV_CHAT_V1_NAME = "NERTCv1";
}
