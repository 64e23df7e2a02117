package com.peldebex.avchat.txavchat.utils;

import android.os.Handler;

import com.peldebex.avchat.manager.utils.ContextUtils;
import com.peldebex.avchat.manager.utils.Handlers;
import com.peldebex.avchat.txavchat.bean.AVChatData;
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity;

/**
 * 音视频通话状态与界面启动工具类 (Tencent kit): whether a call is running, whether its screen or
 * floating window shows, and the delayed start of the incoming call screen.
 */
public final class AVChatProfile {

    /**
     * 是否正在音视频
     */
    public static boolean isAVChatting = false;

    /**
     * 是否存在聊天界面
     */
    public static boolean hasAVChatingView = false;

    private AVChatProfile() {
    }

    public static boolean isAVChatting() {
        return isAVChatting;
    }

    public static void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }

    /**
     * Opens the incoming call screen 200 ms later, as the NetEase kit does.
     */
    public static void launchActivity(AVChatData data, String title, String displayName) {
        Handler handler = Handlers.INSTANCE.sharedHandler(ContextUtils.INSTANCE.getContext());
        handler.postDelayed(() -> TXAVChatKitActivity.Companion.incomingCall(data, title, displayName), 200);
    }
}
