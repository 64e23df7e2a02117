package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

/**
 * Asks the server to withdraw the group's message with this client id.
 */
data class WithdrawMessage(var clientMsgId: Long) : MessageBody {
    override fun getType(): MessageType {
        return MessageType.Withdraw
    }
}
