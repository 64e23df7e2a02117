/*
 * Fetches the last advisory order status for one patient and group from the server and emits it as
 * an RxJava stream. The request body is built first. The raw response string is then parsed with
 * the shared Gson, passed through httpResultVerify, and its result is wrapped in NullableData.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.im.bean.OrderOverBean
import cn.daltevik.wentangdoctor.mvvm.repo.IChatRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

object ChatRepository : IChatRepository {

    override fun orderStatus(patientId: Long, groupId: Long): Observable<NullableData<OrderOverBean>> {
        // Both ids go out as decimal strings, because addParam takes String values here.
        val request = ZyHttp.POST("api/jkys-doctor/1.0/doctor_advisory_last_status")
                .addParam("patientId", patientId.toString())
                .addParam("groupId", groupId.toString())
        return request
                .toObservable()
                .map {
                    // The anonymous subclass keeps the OrderOverBean type argument, which a plain
                    // class token would lose to erasure.
                    globalGson.fromJson<BaseHttpResult<OrderOverBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<OrderOverBean>>() {}.type)
                }
                .httpResultVerify()
                .map {
                    // RxJava 2 rejects null items from map, so a null result travels inside
                    // NullableData instead of ending the stream.
                    NullableData(it.result)
                }
    }

}
