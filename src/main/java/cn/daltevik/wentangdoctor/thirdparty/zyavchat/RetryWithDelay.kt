/*
 * Supplies the retryWhen handler that decides, for each upstream error, whether to resubscribe
 * after a fixed delay or pass the error on. Auth failures stop retrying at once, and other errors
 * retry until the count goes past maxRetries.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException

import com.welletix.jkysbase.JkysLog
import com.welvedex.http.exception.ApiException

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

/**
 * @param maxRetries 最大重试次数
 * @param retryDelayMillis 重试间隔
 */
class RetryWithDelay(private val maxRetries: Int, private val retryDelayMillis: Int) : Function<Observable<out Throwable>, Observable<*>> {
    /**
     * The count lives for the whole life of this instance and is never reset, so reusing an
     * instance shares one retry budget.
     */
    private var retryCount: Int = 0

    //其中flatMap是实现嵌套发射事件继续处理
    //鉴权失败时不再进行重试，直接交给订阅者处理；否则延迟后再进行重试；
    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts
                .flatMap(Function<Throwable, Observable<*>> { throwable ->

                    if (throwable is ApiException) {
                        if (throwable.code == 401 || throwable.code == 403) {
                            // token无效和token过期，不再进行重试
                            return@Function Observable.error<Any>(throwable)
                        }
                    } else if (throwable is HttpResultErrorException) {
                        if (throwable.code == "INVALID_TOKEN" || throwable.code == "LOGIN_REQUIRED") {
                            // token无效和token过期，不再进行重试
                            return@Function Observable.error<Any>(throwable)
                        }
                    }

                    // The pre-increment makes maxRetries the number of retries. With 0, the first
                    // error gives 1 <= 0, which is false, so the error is passed on. With 2, the
                    // first and second errors retry after the delay and the third fails.
                    if (++retryCount <= maxRetries) {
                        JkysLog.e(TAG, "get error, it will try after $retryDelayMillis millisecond, retry count $retryCount")
                        return@Function Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)

                    }
                    //如果超出了设置的次数，也不再进行重试。
                    Observable.error<Any>(throwable)
                })
    }

    companion object {
        private const val TAG = "RetryWithDelay"
    }
}
