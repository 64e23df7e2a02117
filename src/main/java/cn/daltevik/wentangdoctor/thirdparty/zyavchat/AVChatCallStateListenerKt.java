/*
 * Holds only a private log tag constant and no other members.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat;

public final class AVChatCallStateListenerKt {
    private static final String TAG = "AVChatCallStateListener";
}
