/*
 * Reads a JSON string into T via the shared globalGson, passing the generic type from
 * typeReference; if the JSON is malformed, Gson throws and the stream terminates with an error.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson

import io.reactivex.functions.Function

class GetDrugUsageSelectionsJsonParser<T, R>(
    private val typeReference: ParameterizedTypeReference<*>
) : Function<String, T> {
    override fun apply(it: String): T = globalGson.fromJson(it, typeReference.type)
}
