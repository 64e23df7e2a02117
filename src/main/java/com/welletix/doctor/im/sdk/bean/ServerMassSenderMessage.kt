/*
 * Carries a mass message from one sender, with its content and target users; the target list may
 * be null.
 */
package com.welletix.doctor.im.sdk.bean

open class ServerMassSenderMessage(
    var chatMsgId: Long = 0L,
    /** 群发的目标用户 */
    var receiverUsers: List<ServerMassSenderUserInfo>?,

    var clientMsgId: Long,

    /** 消息类型 */
    var messageType: String,

    var body: String?,

    var createTime: Long,

    var version: String,

    var userId: Long,

    var userName: String?,

    var userAvatar: String?
)
