/*
 * Parses a JSON string into T with the shared globalGson, using the runtime Type that
 * typeReference provides, as an RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

/**
 * 结束出诊接口 返回json解析类
 */
class DoctorRestEndJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * Malformed JSON makes Gson throw, and RxJava then delivers the exception as an error signal.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
