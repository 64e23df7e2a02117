/*
 * Sends a signature URL to the server and returns the outcome. The request is parsed into
 * BaseHttpResult, passed through httpResultVerify, and wrapped in NullableData. The stream is a
 * plain Observable with no AutoDispose scope, so the subscriber must handle disposal.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.repo.IElectronicSignatureRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

class ElectronicSignatureRepository : IElectronicSignatureRepository {
    override fun saveSign(url: String): Observable<NullableData<Any>> {
        return ZyHttp.POST("api/doctorInfo/1.0/save_sign_url")
            .addParam("signUrl", url)
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<Any>>(
                    it,
                    object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type
                )
            }
            .httpResultVerify()
            .map {
                // The wrapper lets a null result pass through, since RxJava 2 forbids null items.
                NullableData(it.result)
            }
    }
}
