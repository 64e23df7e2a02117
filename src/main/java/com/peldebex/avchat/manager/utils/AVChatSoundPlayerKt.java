/*
 * Holds the log tag string used by the sound player.
 */
package com.peldebex.avchat.manager.utils;

final public class AVChatSoundPlayerKt {
    public static final String TAG="AVChatSoundPlayer";
}
