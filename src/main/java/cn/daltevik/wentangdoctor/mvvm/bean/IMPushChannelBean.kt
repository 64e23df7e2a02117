package cn.daltevik.wentangdoctor.mvvm.bean

//IM厂商推送通道
data class IMPushChannelBean (
    val zyChannelName: String?, //推送通道名称
    val xiaomiChannelId: String?, //小米推送通道ID
    val oppoChannelId: String?, //oppo推送通道ID
    val huaweiChannelId: String?, //华为推送通道ID
)
