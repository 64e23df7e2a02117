/*
 * Wraps a list of group ids in a request whose event type is always ReadStatus.
 */
package com.welletix.doctor.im.sdk.core.websocket.request

import com.welletix.doctor.im.sdk.core.websocket.EventType

data class ReadStatusRequest(
        val groupList: List<Long>
) : BaseRequestData {
    override fun getEventType(): EventType = EventType.ReadStatus
}
