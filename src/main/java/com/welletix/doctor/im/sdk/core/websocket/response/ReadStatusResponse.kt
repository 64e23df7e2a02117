/*
 * Read-status push listing group ids, which reports itself as EventType.ReadStatus through
 * BaseResponseData.
 */
package com.welletix.doctor.im.sdk.core.websocket.response

import com.welletix.doctor.im.sdk.core.websocket.EventType

class ReadStatusResponse(val groupList: List<Long>) : BaseResponseData {
    override fun getEventType(): EventType = EventType.ReadStatus
}
