/*
 * Link card message body with a title, detail, image, integer logo and address, typed as
 * MessageType.RichLink. It is not a data class, so two instances compare equal only when they are
 * the same object.
 */
package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

class RichLinkMessage(
    val linkTitle: String = "",
    val linkDetail: String = "",
    val linkImg: String = "",
    val logo: Int,
    val linkAddress: String = "") : MessageBody {

    override fun getType(): MessageType {
        return MessageType.RichLink
    }
}
