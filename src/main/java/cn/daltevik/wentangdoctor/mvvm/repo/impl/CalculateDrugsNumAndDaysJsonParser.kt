/*
 * Reads a JSON string into T through the shared globalGson, taking the target type from
 * typeReference.type, for use in an RxJava chain.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class CalculateDrugsNumAndDaysJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * Malformed JSON makes Gson throw, and RxJava passes that exception downstream as an error
     * signal.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
