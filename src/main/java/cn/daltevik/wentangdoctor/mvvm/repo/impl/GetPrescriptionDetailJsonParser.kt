/*
 * Decodes a JSON string into T with the shared globalGson, using typeReference's full generic
 * type; if the JSON is malformed, Gson throws and the stream errors out.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson

import io.reactivex.functions.Function

class GetPrescriptionDetailJsonParser<T, R>(
    private val typeReference: ParameterizedTypeReference<*>
) : Function<String, T> {
    override fun apply(it: String): T = globalGson.fromJson(it, typeReference.type)
}
