/*
 * Names a message by group, client and server ids, plus its image string.
 */
package com.welletix.doctor.im.sdk.core.websocket.response

class RefreshImageResponse(val groupId: Long, val clientMsgId: Long, val serverMsgId: Long, val image: String) {
}
