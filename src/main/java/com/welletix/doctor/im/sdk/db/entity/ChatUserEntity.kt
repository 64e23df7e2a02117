package com.welletix.doctor.im.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户数据
 */
@Entity(tableName = "chat_user")
data class ChatUserEntity constructor(
        @PrimaryKey(autoGenerate = true)
        var id: Long?,
        @ColumnInfo(name = "user_id")
        var userId: Long,
        @ColumnInfo(name = "unique_code")
        var uniqueCode: String,//系统唯一码
        @ColumnInfo(name = "user_name")
        var userName: String,
        @ColumnInfo(name = "user_avatar")
        var userAvatar: String,
        @ColumnInfo(name = "sys_role")
        var sysRole: String,
        @ColumnInfo(name = "biz_role")
        var bizRole: String
)
