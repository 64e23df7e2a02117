/*
 * Turns an RxJava observer of BaseResponse into two callbacks. Unwrapped results go to
 * onSuccessful. Every failure, whether a non-ok response or a stream error, becomes a
 * BaseErrorBean and is passed to onFail. Subscription and completion are ignored.
 */
package cn.daltevik.wentangdoctor.common.network

import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.common.network.exception.RxNetWorkException

import com.welletix.model.BaseErrorBean
import com.welvedex.http.exception.ApiException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class NetworkObserver<T> : Observer<BaseResponse<T>> {
    override fun onNext(response: BaseResponse<T>) {
        if (response.isOk()) {
            onSuccessful(response.result)
        } else {
            if (response.error==null) {
                // Without an error body, this RxNetWorkException with code "-999" is passed
                // to onError.
                onError(RxNetWorkException(
                    BaseErrorBean("-999", "未知错误")
                ))
            } else {
                onError(RxNetWorkException(response.error!!))
            }
        }
    }

    override fun onSubscribe(d: Disposable) = Unit


    /**
     * 其他Exception ,包括网络解析异常,放在onFail里,可以通过e的类型,进行判断,进行细分
     */
    override fun onError(e: Throwable) {
        // An RxNetWorkException passes its bean through unchanged, so a non-ok response without an
        // error body reaches onFail with code "-999". ApiException goes through handleException
        // for its code and message. Any other throwable becomes code "999" with its own message.
        when(e){
            is RxNetWorkException -> {
                val mErrorBean = e.mErrorBean
                onFail(mErrorBean)
            }
            is ApiException -> {
                val ne = ApiException.handleException(e)
                onFail(BaseErrorBean(ne.code.toString(),ne.message))
            }
            else -> {
                onFail(BaseErrorBean("999", e.message))
            }
        }

    }

    override fun onComplete() = Unit

    abstract fun onSuccessful(result: T?)

    abstract fun onFail(errorBean: BaseErrorBean)
}
