package com.peldebex.avchat.manager.beans

/**
 *音视频通话账号
 */
data class Account(
    val accountId: String,
    val accountToken: String,
    val channel: String
)
