/*
 * Turns any throwable into an ApiException with a numeric code and short text, keeping the
 * original as its cause. The branches are tried in order and the first match wins. HTTP errors
 * keep their status code and ServiceException keeps its own code and message. The other kinds map
 * to the fixed codes 1001, 1002 or 1003, with 1000 as the fallback.
 */
package com.welvedex.zytracker.base.exception

import android.content.Context
import android.util.MalformedJsonException

import com.google.gson.JsonParseException
import com.welvedex.zytracker.utils.CommonLog

import java.net.ConnectException
import java.net.SocketTimeoutException

import org.json.JSONException

import retrofit2.HttpException

class ExceptionEngine {


    companion object {

        /**
         * 对非自定义异常做出自定义处理
         *
         * @param error 需要处理的异常
         * @return ApiException
         */
        fun factoryException(error: Throwable): ApiException {
            val ex: ApiException
            if (error is HttpException) {
                // A 404 response, for example, becomes ApiException(404, "net error").
                ex = ApiException(error.code(), "net error", error)
                CommonLog.d("ExceptionEngine:" + error.code() + error.message())
            } else if (error is ServiceException) {
                // A null msg becomes the text "null" here, since toString on a null String? yields
                // it.
                ex = ApiException(error.code, error.msg.toString(), error)
            } else if (error is JsonParseException
                    || error is JSONException
                    || error is ParseException
                    || error is MalformedJsonException
            ) {
                ex = ApiException(1001, "net error", error)
            } else if (error is ConnectException) {
                ex = ApiException(1002, "connect error", error)
            } else if (error is SocketTimeoutException) {
                ex = ApiException(1003, "connect timeout error", error)
            } else {
                ex = ApiException(1000, "unknow error", error)
            }
            return ex
        }

        fun handleException(t: Throwable, context: Context ) {
            if (t is ApiException) {
                val errcode = t.code
            }
        }

    }

}
