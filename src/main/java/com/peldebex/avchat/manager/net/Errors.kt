/*
 * Exception types for failures; NetworkError defaults to code "-1" and a generic retry message.
 */
package com.peldebex.avchat.manager.net

sealed class Errors : Exception() {
    data class NetworkError(val code: String = "-1", val desc: String = "网络错误,请稍后重试") : Errors()
    data class LoginError(val code: Int = -1, val desc: String? = "登录失败") : Errors()
}
