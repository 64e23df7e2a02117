package com.peldebex.avchat.manager.beans

import java.io.Serializable

/**
 * 呼叫扩展信息bean
 * @property callName 呼叫名称
 * @property groupId 群组id
 * @property groupTitle 分组title
 * @property videoFrom 通话来源
 * @property prescriptionId 处方id
 * @property title 群组title
 * @property linkId 包含微聊的唯一标识
 */
data class CallingInfoExtraBean(
    val callName: String?,
    val groupId: String?,
    val groupTitle: String?,
    val videoFrom: String?,
    val prescriptionId: String?,
    val title: String?,
    var linkId: String?,
    var sourcePlatform: String? = null,
    var scene: String? = null,
    var zyRoomId: String? = null
) : Serializable
