package com.welletix.doctor.im.sdk.core.websocket.request

import com.welletix.doctor.im.sdk.core.websocket.EventType

data class ACKRequest(
        val serverMsgId: Long,
        val groupId: Long
) : BaseRequestData {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    override fun getEventType(): EventType = EventType.ACK
}
