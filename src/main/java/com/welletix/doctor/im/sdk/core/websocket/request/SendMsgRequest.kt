/*
 * Describes one outgoing message, tagged with the SendMsg event type; sendAction and feature
 * default to null, while platform, app type and app version default to fixed strings unless a
 * caller passes others.
 */
package com.welletix.doctor.im.sdk.core.websocket.request

import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.core.websocket.EventType

data class SendMsgRequest(
        val clientMsgId: Long,
        val messageType: MessageType,
        val body: String,
        val groupId: Long,
        val senderUId: Long,
        val sendAction: SendAction? = null,
        val feature: String? = null,
        val platform: String = "android",
        val appType: String = "dt",
        val appVer: String = "7.23.1"
) : BaseRequestData {
    override fun getEventType(): EventType = EventType.SendMsg
}
