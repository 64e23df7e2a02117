/*
 * Rich text message body combining text, receiver names and a nullable image list, typed as
 * MessageType.RichText.
 */
package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

data class RichTextMessage(val text: String = "", val receiveNames: String = "", val imageList: List<String>?) : MessageBody {
    override fun getType(): MessageType {
        return MessageType.RichText
    }
}
