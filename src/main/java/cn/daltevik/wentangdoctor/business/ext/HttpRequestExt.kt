/*
 * Turns raw HTTP response strings into RxJava streams of BaseHttpResult, checks each result, and
 * wraps its payload in NullableData. httpResultVerify is the shared check: an unsuccessful result
 * becomes an HttpResultErrorException, and auth failures, signalled by an ApiException status or
 * an error code, call ARouterUtil.forceLogout and blank the message before the error is passed on.
 * formatHttpObservable and toStandardObservable run the same parse-verify-wrap chain; the latter
 * also ties the subscription to a ScopeProvider through AutoDispose.
 */
package cn.daltevik.wentangdoctor.business.ext

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException

import com.google.gson.reflect.TypeToken
import com.welletix.arouter.ARouterUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import com.welvedex.http.exception.ApiException
import com.welvedex.http.request.BaseHttpRequest

import io.reactivex.Observable

// 登录过期
const val AUTH_CODE_401: Int = 401
// 禁止访问
const val AUTH_CODE_403: Int = 403

const val LOGIN_REQUIRED: String = "LOGIN_REQUIRED"

const val INVALID_TOKEN: String = "INVALID_TOKEN"

inline fun <reified T> BaseHttpRequest<*>.formatHttpObservable(): Observable<NullableData<T>> {
    return toObservable().map {
        object : ParameterizedTypeReference<BaseHttpResult<T>>() {}.run {
            // The anonymous subclass keeps the reified T in the type, so Gson can parse result as
            // T.
            globalGson.fromJson(it, type) as BaseHttpResult<T>
        }
    }.httpResultVerify().map { NullableData<T>(it.result) }
}

fun <T> Observable<BaseHttpResult<T>>.formatNullableResult(): Observable<NullableData<T>> {
    return map { NullableData<T>(it.result) }
}

inline fun <reified T> fromJson(json: String): T? {
    return globalGson.fromJson(json, object : TypeToken<T>() {}.type)
}

fun <T> Observable<String>.httpResultToBean(typeReference: ParameterizedTypeReference<T>): Observable<T> {
    return map {
        globalGson.fromJson<T>(it, typeReference.type) as T
    }
}

fun <T> Observable<BaseHttpResult<T>>.httpResultVerify(): Observable<BaseHttpResult<T>> {
    return this.doOnNext { res ->
        if (!res.isSuccess) {
            val error = res.error
            // The server's message and code are used only when both are present; otherwise a fixed
            // message with an empty code is thrown.
            if (error?.message != null && error.code != null) {
                throw HttpResultErrorException(error.message!!, error.code!!)
            }
            throw HttpResultErrorException("服务器数据异常")
        }
    }.onErrorResumeNext { t: Throwable ->
        when (t) {
            is ApiException -> {
                // Status 401 or 403 forces logout with the exception's message, or a default
                // prompt when that message is null.
                if (t.code == AUTH_CODE_401 || t.code == AUTH_CODE_403) {
                    ARouterUtil.forceLogout(t.message ?: "请登录后重试")
                    t.setMessage("")
                }
            }
            is HttpResultErrorException -> {
                if (t.code == INVALID_TOKEN || t.code == LOGIN_REQUIRED) {
                    ARouterUtil.forceLogout("请登录后重试")
                    t.message = ""
                }
            }
        }
        // Every error, auth-related or not, is re-emitted, so subscribers still get onError after
        // a forced logout.
        Observable.error(t)
    }
}


inline fun <reified T> BaseHttpRequest<*>.toStandardObservable(scopeProvider: ScopeProvider): ObservableSubscribeProxy<NullableData<T>> {
    return toObservable().map {
        object : ParameterizedTypeReference<BaseHttpResult<T>>() {}.run {
            globalGson.fromJson(it, type) as BaseHttpResult<T>
        }
    }.httpResultVerify().map { NullableData<T>(it.result) }
            .`as`(AutoDispose.autoDisposable<NullableData<T>>(scopeProvider))
}
