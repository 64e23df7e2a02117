package com.peldebex.avchat.manager

import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.constant.CallStateEnum

/**
 * 呼叫状态
 * @property state 枚举类
 */
data class CallState(
    val avchatChannel: String? = null,
    val extraData: String? = null,
    val state: CallStateEnum? = CallStateEnum.INVALID,
    val error: CallError? = null
)
