/*
 * Success-or-failure result type; the factories return the base type, so callers match on Success
 * or Failure.
 */
package com.peldebex.avchat.manager.net

sealed class Results<out T> {
    companion object {
        fun <T> failure(error: Throwable): Results<T> = Failure(error)
        fun <T> success(data: T): Results<T> = Success(data)
    }

    data class Success<out T>(val data: T) : Results<T>()
    /**
     * Because T is covariant (out T), a Failure of Results<Nothing> can stand in for any
     * Results<T>.
     */
    data class Failure(val error: Throwable) : Results<Nothing>()
}
