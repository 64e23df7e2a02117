package cn.daltevik.wentangdoctor.mvvm.bean.im

/**
 * 聊天中预览的一张图片
 */
data class UserViewInfo(val url: String?)
