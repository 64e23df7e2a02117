/*
 * Deserialises a JSON string to T with the shared globalGson, using the Type held by the given
 * typeReference, as one RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class CheckUsageDetailJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * T is not checked against typeReference.type, so the two must be chosen to agree.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
