/*
 * Maps a message type to left and right view codes; type 3 gives 3001 and 3000.
 */
package cn.daltevik.wentangdoctor.ext

import com.welletix.doctor.im.sdk.client.MessageType

fun MessageType.getLeftMsgType(): Int {
    return type * 1000 + 1
}

fun MessageType.getRightMsgType(): Int {
    return type * 1000
}
