/*
 * Parses the response string into T with the shared globalGson, using the runtime Type supplied by
 * typeReference, for use in an RxJava chain.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

/**
 * 新增处方模板
 */
class CreatePrescriptionTemplateJsonParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) :
    Function<String, T> {
    /**
     * T is unchecked; it has to match the type that typeReference carries.
     */
    override fun apply(it: String) = globalGson.fromJson<T>(it, typeReference.type)
}
