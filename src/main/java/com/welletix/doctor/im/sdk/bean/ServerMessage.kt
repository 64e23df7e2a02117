/*
 * Models a chat message as received from the server, with its sender and owning group. Every
 * property is open so that subclasses can override it, and serverMsgId defaults to 0 when it is
 * not given.
 */
package com.welletix.doctor.im.sdk.bean

open class ServerMessage(
       open var serverMsgId: Long = 0L,
       open var clientMsgId: Long,
       /** 消息类型 */
       open var messageType: String,
       /** 消息发送者 */
       open var sender: ServerUser,
       /** 所属群 */
       open var group: ServerGroup,
       /** 消息体 */
       open var body: String?,
       /** 消息发送时间 */
       open var createTime: Long,

       open var requestUserRole: String?,
       /** 版本号 */
       open var version: String?,
       /** 扩展信息 */
       open var feature:String?
)
