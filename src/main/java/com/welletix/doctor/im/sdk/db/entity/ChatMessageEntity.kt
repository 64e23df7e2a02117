package com.welletix.doctor.im.sdk.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.welletix.doctor.im.sdk.client.MessageType

/**
 * 消息数据, one row of tb_chat_message. senderId is the local id of the tb_chat_user row.
 */
@Entity(
        tableName = "tb_chat_message",
        indices = [Index(value = ["groupId", "clientMsgId"], unique = true)],
        foreignKeys = [ForeignKey(entity = ChatUserEntity::class, parentColumns = ["id"], childColumns = ["senderId"])]
)
data class ChatMessageEntity constructor(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,
        var serverMsgId: Long,
        var clientMsgId: Long,
        var groupId: Long,
        var messageType: MessageType,
        var body: String,
        var version: String,
        var status: Int,
        var readStatus: Int,
        var createTime: Long,
        var updateTime: Long,
        var senderId: Long,
        var feature: String?
) {
    companion object {
        /** serverMsgId of a message the server has not acknowledged yet. */
        const val DEFAULT_ID = 0L
    }
}
