package com.welletix.doctor.im.sdk.core.websocket

/**
 * @desc 请求实体类
 */
data class IMRequestData constructor(val eventType: EventType
                                     ,val data: String?
                                     , val version: String = "4.0"){

}
