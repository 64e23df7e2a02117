package cn.daltevik.wentangdoctor.mvvm.bean

/**
 * 通知通道的配置
 */
data class NotificationChannelBean(
    val channelId: String?,
    val channelName: String?,
    val channelDescriptor: String?,
)
