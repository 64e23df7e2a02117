/*
 * Parses the response string into T through the shared globalGson, with the target type read from
 * typeReference.type, as an RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

/**
 * 开始出诊接口 返回json解析类
 */
class DoctorRestStartJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * T is not checked against typeReference.type, and a mismatch only appears when the value is
     * used.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
