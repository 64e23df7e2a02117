/*
 * Deserialises a JSON string to T with the shared globalGson, using the Type from typeReference,
 * as one RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class DoctorAuditPreCheckJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * Nothing checks T against typeReference.type, so the caller must keep the two in agreement.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
