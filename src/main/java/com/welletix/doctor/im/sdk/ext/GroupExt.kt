/*
 * Converts group records between the server shapes (ServerGroup, ServerGroupInfo, ServerMessage),
 * the stored ChatGroupEntity and its joined ChatGroupData, and the client-facing GroupData and
 * MessageData. Null strings from the server usually become "", a null tag becomes 0, a null
 * continueChat becomes 1, and role strings are mapped through GroupUserRole.toEnum with "" for
 * null. copyContent and isSame work on the same three fields (avatar, title, role), so a change to
 * one should be mirrored in the other. When a server message is supplied, its requestUserRole
 * fills a blank group role before the role is read.
 */
package com.welletix.doctor.im.sdk.ext

import android.text.TextUtils

import com.welletix.doctor.im.sdk.bean.ServerGroup
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.UserData
import com.welletix.doctor.im.sdk.db.data.ChatGroupData
import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity

/**
 *描述 会话相关扩张函数
 */
fun ChatGroupEntity.copyContent(serverGroup: ServerGroup): ChatGroupEntity {
    // Null server values overwrite the stored avatar and title with "" rather than keeping the old
    // ones, and the same instance is returned.
    this.groupAvatar = serverGroup.groupAvatar ?: ""
    this.groupTitle = serverGroup.groupTitle ?: ""
    this.groupUserRole = GroupUserRole.toEnum(serverGroup.requestUserRole ?: "")
    return this
}

fun ServerGroup.copyRequestUserRoleValue(serverMessage: ServerMessage) {
    // The message's role is copied only when the group's role is null or empty, so an existing
    // group role always wins.
    if (this.requestUserRole == null || TextUtils.isEmpty(this.requestUserRole)) {
        this.requestUserRole = serverMessage.requestUserRole
    }
}

fun ServerGroup.isSame(groupEntity: ChatGroupEntity): Boolean {
    // Raw server values are compared, so a null avatar or title does not match a stored "" even
    // though copyContent would store "" for it.
    if (groupAvatar == groupEntity.groupAvatar
            && groupTitle == groupEntity.groupTitle
            && GroupUserRole.toEnum(requestUserRole ?: "") == groupEntity.groupUserRole) {
        return true
    } else {
        return false
    }
}

/*扩张函数开始*/
fun GroupData.toChatGroupEntity(): ChatGroupEntity {
    // groupId and updateTime are widened with toLong(), while tag, continueChat and the role are
    // copied as they are.
    return ChatGroupEntity(groupId = this.groupId.toLong(), groupType = this.groupType,
            groupAvatar = this.groupAvatar ?: "", groupTitle = this.groupTitle ?: "",
            unReadCount = this.unReadCount, updateTime = this.updateTime.toLong(),
            bizId = this.bizId, groupUserRole = this.groupUserRole,
            tag = this.tag, continueChat = this.continueChat)
}

/**
 * When a message is given, its createTime replaces the entity's updateTime as the group time, and
 * the message is attached unchanged.
 */
fun ChatGroupEntity.toGroupData(data: MessageData?): GroupData {
    return GroupData(this.tag, this.groupId, this.groupType,
            this.groupTitle, this.groupAvatar, this.unReadCount,
            data?.createTime ?: this.updateTime, this.bizId, data,
            this.groupUserRole, this.continueChat)
}

/**
 * The role is sent as the enum name and lastMessage as null, and the unread count comes from the
 * caller rather than from GroupInfo.
 */
fun GroupInfo.toServerGroup(unReadCount: Int): ServerGroup {
    return ServerGroup(this.groupId, this.groupType.code, this.groupTitle, this.groupAvatar, unReadCount, this.bizId,
            this.groupUserRole.name, null, this.tag, this.continueChat)
}

fun ServerGroup.toChatGroupEntity(): ChatGroupEntity {
    // Update time is the last message's createTime, or 0 when there is none; bizId defaults to "",
    // tag to 0 and continueChat to 1.
    return ChatGroupEntity(groupId = this.groupId,
            groupType = GroupType.toEnum(groupType),
            groupAvatar = this.groupAvatar ?: "",
            groupTitle = this.groupTitle ?: "",
            unReadCount = this.unReadCount, updateTime = this.lastMessage?.createTime ?: 0,
            bizId = this.bizId ?: "", groupUserRole = GroupUserRole.toEnum(this.requestUserRole ?: ""),
            tag = this.tag ?: 0, continueChat = this.continueChat ?: 1)
}

fun ChatGroupData.toGroupData(): GroupData? {
    // Returns null when the joined row has no group. Otherwise the stored last message, if any,
    // becomes MessageData whose createTime is the entity's updateTime and whose user is null.
    return this.group?.let {
        val data = this.lastMessage?.let { chatMessageEntity ->
            MessageData(id = chatMessageEntity.id,
                    serverMsgId = chatMessageEntity.serverMsgId,
                    clientMsgId = chatMessageEntity.clientMsgId,
                    groupId = chatMessageEntity.groupId,
                    messageType = chatMessageEntity.messageType,
                    body = chatMessageEntity.body,
                    status = chatMessageEntity.status,
                    readStatus = chatMessageEntity.readStatus,
                    createTime = chatMessageEntity.updateTime,
                    user = null,
                    feature = chatMessageEntity.feature)
        }
        // The group time follows the same rule as ChatGroupEntity.toGroupData: the message time
        // when a message exists, otherwise the entity's updateTime.
        GroupData(it.tag,
                it.groupId,
                it.groupType,
                it.groupTitle,
                it.groupAvatar,
                it.unReadCount,
                data?.createTime ?: it.updateTime,
                it.bizId,
                data,
                it.groupUserRole,
                it.continueChat)
    }
}

fun ServerGroup.toGroupData(): GroupData {
    // Unlike the entity conversion, a null title or avatar passes through unchanged. The group
    // time is the last message's createTime, or 0 when there is none.
    return GroupData(this.tag ?: 0, this.groupId, GroupType.toEnum(this.groupType),
            this.groupTitle, this.groupAvatar, this.unReadCount,
            this.lastMessage?.createTime ?: 0, this.bizId ?: "",
            this.lastMessage?.let {
                // groupId is taken from the enclosing group, and the sender's null name or avatar
                // becomes "".
                MessageData(serverMsgId = it.serverMsgId, clientMsgId = it.clientMsgId,
                        groupId = this.groupId, messageType = MessageType.toEnum(it.messageType),
                        body = it.body ?: "", createTime = it.createTime,
                        user = UserData(userId = it.userId,
                                userName = it.userName ?: "", userAvatar = it.userAvatar ?: ""))
            }, GroupUserRole.toEnum(this.requestUserRole ?: ""), this.continueChat
            ?: 1)
}

fun ServerGroupInfo.toGroupData(): GroupData {
    // groupTitleOrigin is preferred over groupTitle. The unread count is fixed at 0, the time is
    // gmtCreate, and there is no last message.
    return GroupData(this.tag ?: 0, this.chatGroupId, GroupType.toEnum(this.groupType),
            (this.groupTitleOrigin ?: this.groupTitle), this.groupAvatar,
            0, this.gmtCreate, this.bizId ?: "",
            null, GroupUserRole.toEnum(this.requestUserRole ?: ""), this.continueChat
            ?: 1)
}

fun ServerGroup.toGroupData(serverMessage: ServerMessage): GroupData {
    // Mutates this group in place, with the same rule as copyRequestUserRoleValue, before the role
    // is read below.
    if (this.requestUserRole == null || TextUtils.isEmpty(this.requestUserRole)) {
        this.requestUserRole = serverMessage.requestUserRole
    }
    // The attached message comes entirely from serverMessage, including the sender's roles, its
    // feature and its group's id.
    val data = MessageData(serverMsgId = serverMessage.serverMsgId,
            clientMsgId = serverMessage.clientMsgId,
            groupId = serverMessage.group.groupId,
            messageType = MessageType.toEnum(serverMessage.messageType),
            body = serverMessage.body ?: "",
            createTime = serverMessage.createTime,
            user = UserData(
                    userId = serverMessage.sender.userId,
                    userName = serverMessage.sender.userName ?: "",
                    userAvatar = serverMessage.sender.userAvatar ?: "",
                    sysRole = serverMessage.sender.sysRole,
                    bizRole = serverMessage.sender.bizRole),
            feature = serverMessage.feature)
    // The group time still comes from this.lastMessage, not from serverMessage, so with no
    // lastMessage it is 0 even though data carries the message's createTime.
    return GroupData(this.tag ?: 0, this.groupId, GroupType.toEnum(this.groupType),
            this.groupTitle, this.groupAvatar, this.unReadCount,
            this.lastMessage?.createTime ?: 0, this.bizId ?: "",
            data, GroupUserRole.toEnum(this.requestUserRole ?: ""),
            this.continueChat ?: 1)
}

/*扩张函数结束*/
