package com.peldebex.avchat.manager.utils

/**
 * What the call service tells the call screen it has bound to: peer joined, call established, peer's camera on or
 * off, hang-up and unbinding.
 */
interface OnStateChangeListener {
    fun avChatUserJoined(account: String?)

    fun callEstablished(base: Long?)

    fun avChatHandleCallControl(on: Boolean?, account: String?)

    fun unbindService()

    fun avChatFinishActivity()

    fun acceptStartCalling()
}
