/*
 * Parses the response string into T through the shared globalGson, taking the target type from
 * typeReference.type, as an RxJava Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

/**
 * 删除处方模板
 */
class DeletePrescriptionTemplateJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * Malformed JSON makes Gson throw, and RxJava reports that exception downstream as an error.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
