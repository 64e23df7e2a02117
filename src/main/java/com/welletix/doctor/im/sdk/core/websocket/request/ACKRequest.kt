package com.welletix.doctor.im.sdk.core.websocket.request

import com.welletix.doctor.im.sdk.core.websocket.EventType

data class ACKRequest(
        val serverMsgId: Long,
        val groupId: Long
) : BaseRequestData {
    /**
     * A body-less getter, so equals, hashCode and copy ignore it.
     */
    override val eventType: EventType
        get() = EventType.ACK
}
