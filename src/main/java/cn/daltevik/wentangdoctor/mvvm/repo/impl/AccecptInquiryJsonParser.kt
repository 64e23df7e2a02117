/*
 * Parses a JSON string into T with the shared globalGson, using the runtime type that the supplied
 * typeReference carries, as an RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class AccecptInquiryJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * Nothing checks that T matches typeReference.type; the caller must pick T to agree with it.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
