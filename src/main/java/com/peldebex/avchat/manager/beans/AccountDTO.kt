package com.peldebex.avchat.manager.beans

/**
 * 音视频通话账号
 */
data class AccountDTO(
    val accountId: String,
    val channel: String
)
