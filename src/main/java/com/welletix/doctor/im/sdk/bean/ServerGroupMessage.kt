package com.welletix.doctor.im.sdk.bean

/**
 * 服务标准消息
 */
class ServerGroupMessage(
    // server id
    var serverMsgId: Long = 0L,

    var clientMsgId: Long,

    // 消息类型
    var messageType: String,

    // 消息体
    var body: String?,

    // timestamp_create
    var createTime: Long,

    // 版本
    var version: String,

    var userId: Long,
    var userName: String?,
    var userAvatar: String?
)
