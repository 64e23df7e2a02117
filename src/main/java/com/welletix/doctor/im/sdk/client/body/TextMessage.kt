package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

/**
 * Plain text body; also the body of system, finish and withdrawn messages.
 */
data class TextMessage(var text: String = "") : MessageBody {
    override fun getType(): MessageType {
        return MessageType.Text
    }
}
