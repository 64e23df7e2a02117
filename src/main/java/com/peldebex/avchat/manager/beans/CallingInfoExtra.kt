package com.peldebex.avchat.manager.beans

import java.io.Serializable

/**
 * 通话请求扩展字段
 */
data class CallingInfoExtra(var data: CallingInfoExtraBean?) : Serializable
