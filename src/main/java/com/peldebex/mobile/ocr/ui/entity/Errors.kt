/*
 * Sealed exception type whose NetworkError defaults to code "-1" and a fixed message.
 */
package com.peldebex.mobile.ocr.ui.entity

sealed class Errors : Exception() {

    data class NetworkError(val code: String = "-1", val desc: String = "网络错误,请稍后重试") : Errors()
}
