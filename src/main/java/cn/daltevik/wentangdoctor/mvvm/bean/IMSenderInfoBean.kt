/*
 * Describes the sender of a message: roles, avatar, id and name, all required.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class IMSenderInfoBean(
    val bizRole: String,
    val sysRole: String,
    val userAvatar: String,
    val userId: Long,
    val userName: String
)
