package cn.daltevik.wentangdoctor.mvvm.bean.im.richlink

/**
 * 消息extra3的body
 */
data class Ext3Body(
    val drugInfo: String?,//用药信息
    val usageInfo: String?
)
