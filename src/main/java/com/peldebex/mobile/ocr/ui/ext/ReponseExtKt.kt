/*
 * Turns a suspending Retrofit call that returns a BaseEntity envelope into a Results value, so
 * callers handle HTTP errors, envelope errors and thrown exceptions all as Failure.
 */
package com.peldebex.mobile.ocr.ui.ext

import com.peldebex.mobile.ocr.ui.entity.BaseEntity
import com.peldebex.mobile.ocr.ui.entity.Errors
import com.peldebex.mobile.ocr.ui.entity.Results
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> processApiResponseOCR(block: suspend () -> Response<BaseEntity<T>>): Results<T> {
    try {
        val response = block()
        val code = response.code()
        val message = response.message()
        return if (response.isSuccessful) {
            val body = response.body()!!
            // A successful HTTP status can still carry ok false; the envelope's own error code and
            // message then become the failure.
            if (body.ok) {
                Results.success(body.result)
            } else Results.failure(Errors.NetworkError(body.error.code, body.error.message))
        } else {
            Results.failure(Errors.NetworkError(code.toString(), message))
        }
    } catch (e: Exception) {
        // Rethrowing cancellation lets coroutine cancellation propagate instead of becoming a
        // failure result.
        if (e is CancellationException) throw e
        e.printStackTrace()
        // Any other exception yields a NetworkError built with no arguments.
        return Results.failure(Errors.NetworkError())
    }
}
