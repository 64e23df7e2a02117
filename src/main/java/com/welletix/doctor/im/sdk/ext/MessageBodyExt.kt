/*
 * Reads and writes the file URL of the message bodies that carry one, ImageMessage and
 * AudioMessage. Any other body type returns null on read and ignores writes silently.
 */
package com.welletix.doctor.im.sdk.ext

import com.welletix.doctor.im.sdk.client.body.AudioMessage
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.MessageBody

/**
 *描述 消息体相关扩张函数
 */

fun MessageBody.getContentFile(): String? {
    return when (this) {
        is ImageMessage -> this.fileUrl
        is AudioMessage -> this.fileUrl
        else -> null
    }
}

fun MessageBody.setContentFile(file: String) {
    when (this) {
        is ImageMessage -> this.fileUrl = file
        is AudioMessage -> this.fileUrl = file
    }
}
