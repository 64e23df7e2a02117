/*
 * Holds an unread prescription count, which starts at zero when not given.
 */
package cn.daltevik.wentangdoctor.home.mainpage.bean

data class PrescriptionUnreadBean(
    var unreadPrescriptionCount: Int = 0
)
