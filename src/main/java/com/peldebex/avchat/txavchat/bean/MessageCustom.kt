/*
 * Mutable holder for one custom message. It keeps the receiver account, a business id, a type, the
 * content, the sender's platform and account, and a version that starts at 0.
 */
package com.peldebex.avchat.txavchat.bean

class MessageCustom {
    /**
     * 接收信息方账号
     */
    var account: String? = null

    /**
     * 自定义业务ID
     *
     * 这里我们使用了两个类型
     * * [AVCALL][BUSINESS_ID_AV_CALL] - 用于判断音视频通话的邀请、取消和拒绝信令信号
     * * [GROUPCREATE][BUSINESS_ID_GROUP_CREATE] - 用于判断建群创建群成功的消息
     *
     */
    var businessID: String? = null

    /**
     * 自定义消息类型
     */
    var type: String? = null

    /**
     * 具体的消息内容
     */
    var content: String? = null

    /**
     *消息拥有者的平台
     */
    var os: String? = null

    /**
     * 消息拥有者账号
     */
    var opUser: String? = null

    /**
     * 版本ID
     */
    var version: Int = 0


    /**
     * Known values for businessID: one marks call signalling and the other marks a group-created
     * message.
     */
    companion object {
        /**
         * 音视频通话消息标识
         */
        const val BUSINESS_ID_AV_CALL = "av_call"

        /**
         * 建群创建群成功消息
         */
        const val BUSINESS_ID_GROUP_CREATE = "group_create"
    }
}
