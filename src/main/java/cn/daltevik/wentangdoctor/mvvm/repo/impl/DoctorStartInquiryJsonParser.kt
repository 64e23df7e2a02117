/*
 * Decodes a raw JSON string into T using the shared globalGson and the full generic type held by
 * typeReference; if the JSON is malformed, Gson throws and the stream fails.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson

import io.reactivex.functions.Function

class DoctorStartInquiryJsonParser<T, R>(
    private val typeReference: ParameterizedTypeReference<*>
) : Function<String, T> {
    override fun apply(it: String): T = globalGson.fromJson(it, typeReference.type)
}
