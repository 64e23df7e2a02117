/*
 * Audio message body holding a file URL and a length, typed as MessageType.Audio.
 */
package com.welletix.doctor.im.sdk.client.body

import com.welletix.doctor.im.sdk.client.MessageType

data class AudioMessage(var fileUrl: String = "", var audioLength: Int) : MessageBody {
    override fun getType(): MessageType {
        return MessageType.Audio
    }
}
