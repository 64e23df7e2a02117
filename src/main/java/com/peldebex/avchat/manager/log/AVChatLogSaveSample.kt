/*
 * Supplies an open implementation of AVChatLogSaveInterface in which every callback (call, accept,
 * hangup, error and generic event) ignores its arguments, so a subclass can override just the
 * callbacks it uses.
 */
package com.peldebex.avchat.manager.log

import com.peldebex.avchat.manager.interfaces.AVChatLogSaveInterface

/**
 * 默认日志收集类
 */
open class AVChatLogSaveSample : AVChatLogSaveInterface {
    override fun callTime(channelId: String?, account: String?, type: String?, time: Long?) {
    }

    override fun acceptTime(channelId: String?, account: String?, type: String?, time: Long?) {
    }

    override fun hangupTime(channelId: String?, account: String?, time: Long?, duration: Long?) {
    }

    override fun errUpload(code: String?, message: String?, time: Long?) {
    }

    override fun onEvent(event: MutableMap<String, Any>) {
    }

}
