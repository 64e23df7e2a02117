/*
 * Models the state of a load as idle, loading, success or failure, and its companion factories
 * hand any of these back typed as Resource<T>.
 */
package com.welletix.doctor.im.sdk.client

sealed class Resource<out T> {
    object Idle : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Failure(val error: Throwable) : Resource<Nothing>()

    companion object {
        /**
         * Idle and Loading carry no data, so through the covariant out T a Resource<Nothing> fits
         * any Resource<T>.
         */
        fun <T> idle() = Idle as Resource<T>
        fun <T> success(data: T) = Success(data).let {
            @Suppress("UNCHECKED_CAST")
            it as Resource<T>
        }

        fun <T> failure(error: Throwable): Resource<T> = Failure(error)
        fun <T> loading() = Loading as Resource<T>
    }
}
