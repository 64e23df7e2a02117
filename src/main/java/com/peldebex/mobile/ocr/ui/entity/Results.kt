package com.peldebex.mobile.ocr.ui.entity

/**
 * A generic class that contains data and status about loading this data.
 */
sealed class Results<out T> {
    data class Success<out T>(val data: T) : Results<T>()
    data class Failure(val error: Throwable) : Results<Nothing>()

    companion object {
        /**
         * Factories return the base type, so callers get Results<T> rather than the subclass.
         */
        fun <T> success(data: T): Results<T> = Success(data)
        fun <T> failure(error: Throwable): Results<T> = Failure(error)
    }
}
