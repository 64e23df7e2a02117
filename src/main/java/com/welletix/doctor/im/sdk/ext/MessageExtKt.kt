/*
 * Builds the text previews and converts messages between the server beans, the client-side
 * MessageData and the stored ChatMessageEntity forms. Server data flows in through ServerMessage
 * or ServerGroupMessage and becomes MessageData for callers or ChatMessageEntity for storage.
 * Stored entities flow back out as MessageData. Null strings from the server become empty strings
 * along the way. getGroupData and getServerGroup both change the message's group in place before
 * using it, and copyContent merges a newer copy of an entity into an existing one.
 */
package com.welletix.doctor.im.sdk.ext

import cn.daltevik.wentangdoctor.business.ext.parse

import com.welletix.doctor.im.sdk.bean.ServerGroup
import com.welletix.doctor.im.sdk.bean.ServerGroupMessage
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.UserData
import com.welletix.doctor.im.sdk.client.body.RichLinkMessage
import com.welletix.doctor.im.sdk.client.body.RichTextMessage
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.doctor.im.sdk.core.websocket.request.SendMsgRequest
import com.welletix.doctor.im.sdk.db.data.ChatMessageData
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity

/**
 * Fallback preview used whenever a message body cannot be parsed, a parsed title is empty, or the
 * message type has no branch below.
 */
const val DEFAULT_STRING = "您有一条新消息"

/**
 * Text-bearing types show the parsed text, and media or business types show a fixed bracketed
 * label. A parse that yields null falls back to DEFAULT_STRING.
 */
fun MessageData.convertToShowString() =
        when (messageType) {
            MessageType.Text -> body.parse<TextMessage>()?.text ?: DEFAULT_STRING
            MessageType.Image -> "[图片消息]"
            MessageType.Audio -> "[语音消息]"
            MessageType.Video -> "[视频消息]"
            // A missing or empty linkTitle falls back to DEFAULT_STRING; a non-empty title is
            // wrapped in square brackets.
            MessageType.RichLink -> body.parse<RichLinkMessage>()?.linkTitle?.takeIf { it.isNotEmpty() }?.let { "[$it]" }
                    ?: DEFAULT_STRING
            MessageType.Template -> "[商品推荐]"
            MessageType.DrugGuide -> "[用药指导]"
            MessageType.RichText -> body.parse<RichTextMessage>()?.let {
                // Appends one image label per entry in imageList, so text "hi" with two images
                // gives "hi" followed by the label twice; a null list adds nothing.
                it.text + "[图片]".repeat(it.imageList?.size ?: 0)
            } ?: DEFAULT_STRING
            MessageType.Prescription -> "[处方消息]"
            MessageType.Withdraw -> "[回撤消息]"
            MessageType.CreatePrescription -> body.parse<TextMessage>()?.text ?: DEFAULT_STRING
            MessageType.SysText -> body.parse<TextMessage>()?.text ?: DEFAULT_STRING
            MessageType.FinishNoReply -> body.parse<TextMessage>()?.text ?: DEFAULT_STRING
            MessageType.Finish -> body.parse<TextMessage>()?.text ?: DEFAULT_STRING
            else -> DEFAULT_STRING
        }

/**
 * Merges a newer copy into this entity: updateTime only ever moves forward, while server id,
 * status, body, feature and type are overwritten unconditionally. Fields not assigned here, such
 * as clientMsgId, groupId, createTime and readStatus, keep the receiver's values.
 */
fun ChatMessageEntity.copyContent(messageEntity: ChatMessageEntity) {
    // For example, a receiver at 2000 and an incoming copy at 1500 keeps 2000, while an incoming
    // 2500 replaces it.
    if (updateTime < messageEntity.updateTime) {
        updateTime = messageEntity.updateTime
    }
    serverMsgId = messageEntity.serverMsgId
    status = messageEntity.status
    body = messageEntity.body
    feature = messageEntity.feature
    messageType = messageEntity.messageType
}

/**
 * Mutates this message's group before reading it. Null tag and last-message time become 0, a null
 * bizId becomes an empty string, and a null continueChat becomes 1. The embedded last message is
 * built the same way as toMessageData.
 */
fun ServerMessage.getGroupData(): GroupData {

    // Only an empty or null group role is filled from the message-level role, so a role the group
    // already carries wins. If both are null, GroupUserRole.toEnum receives an empty string.
    if (group.requestUserRole.isNullOrEmpty()) {
        group.requestUserRole = requestUserRole
    }
    return group.run {
        GroupData(
                tag ?: 0,
                groupId,
                GroupType.toEnum(groupType),
                groupTitle,
                groupAvatar,
                unReadCount,
                lastMessage?.createTime ?: 0,
                bizId ?: "",
                MessageData(
                        serverMsgId = this@getGroupData.serverMsgId,
                        clientMsgId = this@getGroupData.clientMsgId,
                        groupId = this@getGroupData.group.groupId,
                        messageType = MessageType.toEnum(this@getGroupData.messageType),
                        body = this@getGroupData.body ?: "",
                        createTime = this@getGroupData.createTime,
                        user = UserData(
                                userId = this@getGroupData.sender.userId,
                                userName = this@getGroupData.sender.userName ?: "",
                                userAvatar = this@getGroupData.sender.userAvatar ?: "",
                                sysRole = this@getGroupData.sender.sysRole,
                                bizRole = this@getGroupData.sender.bizRole),
                        feature = this@getGroupData.feature),
                GroupUserRole.toEnum(this.requestUserRole ?: ""),
                continueChat ?: 1)
    }
}

/**
 * Applies the same in-place role fill as getGroupData and returns the same group object, not a
 * copy.
 */
fun ServerMessage.getServerGroup(): ServerGroup {

    if (group.requestUserRole.isNullOrEmpty()) {
        group.requestUserRole = requestUserRole
    }
    return group
}

/**
 * Identity is the client-generated id within one group; serverMsgId is ignored, so an entity still
 * waiting for its server id still matches its echoed copy.
 */
fun ChatMessageEntity.isSame(message: ChatMessageEntity) =
        clientMsgId == message.clientMsgId && groupId == message.groupId

/**
 * groupId and senderId come from the parameters, not from the message. Status starts at 0 with an
 * empty version, and updateTime starts equal to createTime.
 */
fun MessageData.toChatMessageEntity(
        groupId: Long,
        userId: Long): ChatMessageEntity =
        ChatMessageEntity(
                serverMsgId = serverMsgId,
                clientMsgId = clientMsgId,
                groupId = groupId,
                messageType = messageType,
                body = body,
                version = "",
                status = 0,
                readStatus = readStatus,
                createTime = createTime,
                updateTime = createTime,
                senderId = userId,
                feature = feature)

/**
 * Null body, user name and avatar become empty strings; ids and roles are copied as received.
 */
fun ServerMessage.toMessageData(): MessageData =
        MessageData(
                serverMsgId = serverMsgId,
                clientMsgId = clientMsgId,
                groupId = group.groupId,
                messageType = MessageType.toEnum(messageType),
                body = body ?: "",
                createTime = createTime,
                user = UserData(
                        userId = sender.userId,
                        userName = sender.userName ?: "",
                        userAvatar = sender.userAvatar ?: "",
                        sysRole = sender.sysRole,
                        bizRole = sender.bizRole
                ),
                feature = this.feature)

/**
 * A message with no user is sent with sender id 0.
 */
fun MessageData.toSendMsgRequest() =
    SendMsgRequest(clientMsgId, messageType, body, groupId, user?.userId ?: 0L)

/**
 * Unlike the MessageData overload, readStatus is forced to 0 here, and a null version becomes an
 * empty string.
 */
fun ServerMessage.toChatMessageEntity(
        groupId: Long,
        userId: Long): ChatMessageEntity =
        ChatMessageEntity(
                serverMsgId = serverMsgId,
                clientMsgId = clientMsgId,
                groupId = groupId,
                messageType = MessageType.toEnum(messageType),
                body = body ?: "",
                version = version ?: "",
                status = 0,
                readStatus = 0,
                createTime = createTime,
                updateTime = createTime,
                senderId = userId,
                feature = feature)

/**
 * Sender roles are not set here, and feature is always empty because the group message carries
 * none.
 */
fun ServerGroupMessage.toMessageData(groupId: Long): MessageData =
        MessageData(
                serverMsgId = serverMsgId,
                clientMsgId = clientMsgId,
                groupId = groupId,
                messageType = MessageType.toEnum(messageType),
                body = body ?: "",
                createTime = createTime,
                user = UserData(
                        userId = userId,
                        userName = userName ?: "",
                        userAvatar = userAvatar ?: ""
                ),
                feature = "")

/**
 * createTime is taken from updateTime, so an entity stored at 1000 and later raised to 1500 by
 * copyContent reports 1500.
 */
fun ChatMessageEntity.toMessageData(user: UserData?): MessageData =
        MessageData(
                id = id,
                serverMsgId = serverMsgId,
                clientMsgId = clientMsgId,
                groupId = groupId,
                messageType = messageType,
                body = body,
                status = status,
                readStatus = readStatus,
                createTime = updateTime,
                user = user,
                feature = feature)

/**
 * Returns null when there is no stored message and leaves user null when none is joined;
 * createTime again comes from updateTime.
 */
fun ChatMessageData.toMessageData(): MessageData? {

    return message?.run {
        MessageData(
                id = id,
                serverMsgId = serverMsgId,
                clientMsgId = clientMsgId,
                groupId = groupId,
                messageType = messageType,
                body = body,
                status = status,
                readStatus = readStatus,
                createTime = updateTime,
                user = user?.run {
                    UserData(id, userId, userName, userAvatar, sysRole, bizRole)
                },
                feature = feature)
    }
}

/**
 * Returns true for every message regardless of its content.
 */
fun MessageData.isLastMessageAnble() = true

fun ChatMessageEntity.isLastMessageAnble() = true
