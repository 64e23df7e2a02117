/*
 * Converts a user between the server form (ServerUser), the client form (UserData), the stored row
 * (ChatUserEntity) and the signed-in user (MyUser), and compares two users field by field. When a
 * row is built, its third value is "<groupId>_<userId>", the same string getGroupUserKey builds. A
 * name or avatar missing on the server becomes an empty string, and roles become empty strings
 * only when they are written to a row.
 */
package com.welletix.doctor.im.sdk.ext

import com.welletix.doctor.im.sdk.bean.ServerUser
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.client.UserData
import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity

// Key of a user inside a group: "<groupId>_<userId>"
fun getGroupUserKey(groupId: Long, userId: Long): String {
    return "${groupId}_$userId"
}

/**
 * Returns true only when all five listed fields are equal; any other fields are not compared.
 */
fun ServerUser.isSame(user: UserData): Boolean {
    return this.userId == user.userId
            && this.userName == user.userName
            && this.userAvatar == user.userAvatar
            && this.sysRole == user.sysRole
            && this.bizRole == user.bizRole
}

fun UserData.isSame(user: UserData): Boolean {
    return this.userId == user.userId
            && this.userName == user.userName
            && this.userAvatar == user.userAvatar
            && this.sysRole == user.sysRole
            && this.bizRole == user.bizRole
}

fun ServerUser.toChatUserEntity(groupId: Long): ChatUserEntity {
    // Passes a null id, so the row is built without a row id.
    return this.toChatUserEntity(null, groupId)
}

fun ServerUser.toChatUserEntity(id: Long?, groupId: Long): ChatUserEntity {
    return ChatUserEntity(
        id,
        this.userId,
        "${groupId}_${this.userId}",
        this.userName ?: "",
        this.userAvatar ?: "",
        this.sysRole ?: "",
        this.bizRole ?: ""
    )
}

/**
 * Unlike the ServerUser version, name and avatar are copied as they are; only null roles are
 * replaced with "".
 */
fun UserData.toChatUserEntity(id: Long?, groupId: Long): ChatUserEntity {
    return ChatUserEntity(
        id,
        this.userId,
        "${groupId}_${this.userId}",
        this.userName,
        this.userAvatar,
        this.sysRole ?: "",
        this.bizRole ?: ""
    )
}

fun ChatUserEntity.toUserData(): UserData {
    return UserData(
        this.id,
        this.userId,
        this.userName,
        this.userAvatar,
        this.sysRole,
        this.bizRole
    )
}

fun ServerUser.toUserData(): UserData {
    // The id is null because a server user has no local row; roles are passed on unchanged and may
    // be null.
    return UserData(null, this.userId, this.userName ?: "", this.userAvatar ?: "", this.sysRole, this.bizRole)
}

fun MyUser.toServerUser(): ServerUser {
    return ServerUser(this.userId, this.userName, this.userAvatar, this.sysRole, this.bizRole)
}
