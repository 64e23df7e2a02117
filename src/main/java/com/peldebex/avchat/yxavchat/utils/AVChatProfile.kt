/*
 * Holds process-wide call flags and a watchdog for starting the call screen. launchActivity waits
 * 200 ms, then starts a 3 s timeout and opens the call activity. activityLaunched must run before
 * the timeout ends to cancel it; otherwise launchTimeout clears isAVChatting and currentChatId.
 */
package com.peldebex.avchat.yxavchat.utils

import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.Handlers
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.ui.AVChatKitActivity
import com.netease.nimlib.sdk.avchat.model.AVChatData

/**
 * 音视频通话状态与界面启动工具类
 */
object AVChatProfile {
    private val launchTimeout = Runnable {
        LogUtils.onEvent("YXLaunchTimeout")
        isAVChatting = false
        YXManager.currentChatId = 0
    }

    /**
     * 启动超时判定
     */
    fun launchActivityTimeout() {
        val handler = Handlers.sharedHandler(ContextUtils.context)
        // Removing first keeps a single pending timeout, so a repeated call restarts the 3 s
        // window instead of stacking another.
        handler.removeCallbacks(launchTimeout)
        handler.postDelayed(launchTimeout, 3000)
    }

    /**
     * 启动音视频聊天界面时调用
     */
    fun activityLaunched() {
        val handler = Handlers.sharedHandler(ContextUtils.context)
        handler.removeCallbacks(launchTimeout)
    }

    /**
     * 是否正在音视频
     */
    var isAVChatting = false

    /**
     * 是否存在聊天界面
     */
    var hasAVChatingView = false

    /**
     * Each call posts its own runnable, and nothing removes earlier ones, so two quick calls start
     * the activity twice.
     */
    fun launchActivity(data: AVChatData?, title: String?, displayName: String?, source: Int) {
        val run = Runnable {
            launchActivityTimeout() //启动超时
            AVChatKitActivity.incomingCall(data, title, displayName, source) //启动 Activity
        }
        // 延迟启动界面
        val handler = Handlers.sharedHandler(ContextUtils.context)
        handler.postDelayed(run, 200)
    }
}
