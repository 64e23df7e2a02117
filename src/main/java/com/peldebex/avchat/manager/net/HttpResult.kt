package com.peldebex.avchat.manager.net

import retrofit2.Response

/**
 * Non-2xx replies, ok=false and any thrown Exception all come back as Failure(NetworkError), not
 * as a throw.
 */
suspend fun <T> processApiResponse(block: suspend () -> Response<BaseEntity<T>>): Results<T> {
    return try {
        val response = block()
        val code = response.code()
        val responseMessage = response.message()
        // net request success
        if (response.isSuccessful) {
            // A 2xx reply with an empty body throws here, and the catch turns it into the default
            // NetworkError.
            val body = response.body()!!
            // service request success
            if (body.ok) {
                Results.success(body.result)
            } else {
                // For example, ok=false with no error object gives code "000".
                val rCode = if (body.error?.code == null) "000" else body.error.code
                val rMessage = if (body.error?.message == null) "网络异常" else body.error.message
                // net request success, service request failed
                Results.failure(Errors.NetworkError(rCode, rMessage))
            }
        } else {
            // net request failed
            Results.failure(Errors.NetworkError(code.toString(), responseMessage))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // request threw, return the default network error
        Results.failure(Errors.NetworkError())
    }
}
