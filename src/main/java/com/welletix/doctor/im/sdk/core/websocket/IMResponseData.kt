/*
 * Holds a server reply: event type as a raw string, payload, version and error message.
 */
package com.welletix.doctor.im.sdk.core.websocket

/**
 * @desc 返回实体类
 */
data class IMResponseData constructor(private val status: Boolean
                                      , val eventType: String
                                      , val data: String
                                      , val version: String
                                      , val errorMessage: String) {

    /**
     * Read-only view of the private status flag.
     */
    val isSuccess: Boolean
        get() = status
}
