/*
 * Describes the Room table of chat groups. The unique index on `groupId` allows at most one local
 * row per group, so inserting a second row with the same `groupId` fails the constraint.
 */
package com.welletix.doctor.im.sdk.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole

/**
 * 会话组数据, one row of tb_chat_group. lastMessage is the local id of the group's last message.
 */
@Entity(
        tableName = "tb_chat_group",
        indices = [Index(value = ["groupId"], unique = true)],
        foreignKeys = [ForeignKey(entity = ChatMessageEntity::class, parentColumns = ["id"], childColumns = ["lastMessage"])]
)
/**
 * `id` is null until the row is inserted and Room assigns it.
 */
data class ChatGroupEntity constructor(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,
        var groupId: Long,
        var groupType: GroupType,
        var groupAvatar: String,
        var groupTitle: String,
        var unReadCount: Int,
        var updateTime: Long,
        var lastMessage: Long? = null,
        var bizId: String?,
        var groupUserRole: GroupUserRole,
        var tag: Int,
        var continueChat: Int
)
