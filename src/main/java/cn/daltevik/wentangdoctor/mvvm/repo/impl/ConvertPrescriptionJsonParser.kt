/*
 * Converts a JSON string to T through the shared globalGson, with the target type taken from
 * typeReference.type, as an RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class ConvertPrescriptionJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * If the JSON is malformed, Gson throws, and RxJava turns that exception into an error signal.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
