package com.peldebex.avchat.manager.beans

/**
 *
 * 错误信息
 *
 */
data class CallError(
    val code: Int? = 0,
    val message: String? = null
)
