/*
 * Holds one button's clickable flag, its target link and its label text.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im.richlink

data class ButtonBody(
    val enable: Boolean?,//是否可点击
    val linkAddress: String?, //跳转链接地址
    val name: String? //按钮文字
)
