/*
 * Holds three lists of Long user ids; SendMsgRequest carries it optionally.
 */
package com.welletix.doctor.im.sdk.core.websocket.request

data class SendAction(
        val unPushUser: List<Long>,
        val unSendUser: List<Long>,
        val unActiveUser: List<Long>
)
