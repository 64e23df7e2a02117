package com.welletix.doctor.im.sdk.bean

/**
 * 群组响应数据
 */
data class ServerGroup(var groupId: Long,
                       var groupType: Int,
                       var groupTitle: String?,
                       var groupAvatar:String?,
                       var unReadCount: Int,
                       var bizId: String?,
                       var requestUserRole: String?,
                       val lastMessage: ServerGroupMessage?,
                       var tag: Int?,
                       var continueChat:Int?)
