package com.peldebex.mobile.upgrade.work

/**
 * Outcome of the version check request: the server's result, or the error that stopped it.
 */
sealed class HttpResult<out T> {
    data class Success<out T>(val data: T) : HttpResult<T>()
    data class Error(val exception: Exception) : HttpResult<Nothing>()
}
