// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.avchat.model;

/** A captured audio frame. */
public class AVChatAudioFrame {
}
