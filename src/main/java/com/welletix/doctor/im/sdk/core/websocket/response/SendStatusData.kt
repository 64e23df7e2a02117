/*
 * Send result with a status flag, exposed again as isSuccess, and an optional message.
 */
package com.welletix.doctor.im.sdk.core.websocket.response

class SendStatusData(val status: Boolean, val msg: String?) {
    val isSuccess: Boolean
        get() = status
}
