/*
 * Pairs a group id with that group's unread message count.
 */
package cn.daltevik.wentangdoctor.flutter.data

data class ImUnreadCount(
    var groupId: Long,
    val unReadCount: Int
)
