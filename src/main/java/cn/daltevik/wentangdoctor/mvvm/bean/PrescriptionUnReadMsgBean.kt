/*
 * Pairs an integer type with whether unread messages exist for it.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class PrescriptionUnReadMsgBean(val type: Int, val isHasUnreadMsg: Boolean)
