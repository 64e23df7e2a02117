/*
 * Declares two public string constants named for the current account and token.
 */
package com.peldebex.avchat.yxavchat;

public final class YXManagerKt {
   public static final String YX_V1_CURRENT_ACCOUNT = "yx_v1_account";
   public static final String YX_V1_CURRENT_TOKEN = "yx_v1_token";
}
