/*
 * Wraps another message body and reports that body's type as its own.
 */
package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

data class MassMessageWrapper(val body: MessageBody) : MessageBody {
    override fun getType(): MessageType = body.type
}
