/*
 * Callback contract for call records: it takes timestamps for accepting, placing and hanging up a
 * call, each keyed by channel and account, plus error types and free-form event maps.
 */
package com.peldebex.avchat.manager.interfaces

/**
 *Describe: 接收通话时间、错误及事件记录
 */

interface AVChatLogSaveInterface {
    fun onEvent(event: MutableMap<String, Any>)
    fun errUpload(channel: String?, account: String?, errorType: Long?)
    fun acceptTime(channel: String?, account: String?, bizId: String?, timeStamp: Long?)
    fun callTime(channel: String?, account: String?, bizId: String?, timeStamp: Long?)
    fun hangupTime(channel: String?, account: String?, timeStamp: Long?, type: Long? = 0L)
}
