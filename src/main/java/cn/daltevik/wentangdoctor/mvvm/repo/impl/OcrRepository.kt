/*
 * Implements IOcrRepository over ZyHttp: each method sends a request, parses the raw JSON string
 * with globalGson into a BaseHttpResult, and passes it through httpResultVerify. Only the payload
 * is then emitted, wrapped in NullableData, because RxJava 2 streams reject null items.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.OcrRecognitionInfoBean
import cn.daltevik.wentangdoctor.mvvm.repo.IOcrRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

class OcrRepository : IOcrRepository {

    // 获取识别配置信息
    override fun getOcrRecognitionInfo(): Observable<NullableData<OcrRecognitionInfoBean>> {
        // The anonymous subclass keeps the full generic type
        // BaseHttpResult<OcrRecognitionInfoBean> at runtime, so Gson can build the nested bean
        // rather than a bare map.
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<OcrRecognitionInfoBean>>() {}
        return ZyHttp.GET("api/doctorInfo/1.0/get_ocr_number")
            .toObservable()
            .map { it: String ->
                globalGson.fromJson<BaseHttpResult<OcrRecognitionInfoBean>>(it, typeReference.type)
            }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }


    // 保存配置信息
    override fun saveOcrNum(type: Int): Observable<NullableData<Any>> {
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}
        // The int type goes out as a string form parameter, so 2 is sent as "2".
        return ZyHttp.POST("api/doctorInfo/1.0/save_ocr_number")
            .addParam("type", type.toString())
            .toObservable()
            .map { it: String ->
                globalGson.fromJson<BaseHttpResult<Any>>(it, typeReference.type)
            }
            .httpResultVerify()
            .map {
                // The returned result is not examined. Callers only learn that the save passed
                // httpResultVerify.
                NullableData(it.result)
            }
    }


}
