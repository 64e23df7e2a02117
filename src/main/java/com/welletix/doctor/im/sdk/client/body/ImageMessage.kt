/*
 * Image message body with a file URL and a separate token URL, both empty by default, typed as
 * MessageType.Image.
 */
package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

data class ImageMessage(var fileUrl: String = "", var tokenUrl: String = "") : MessageBody {
    override fun getType(): MessageType {
        return MessageType.Image
    }
}
