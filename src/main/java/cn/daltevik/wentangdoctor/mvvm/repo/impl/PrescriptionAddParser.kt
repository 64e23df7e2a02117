/*
 * Decodes a JSON response string with globalGson into the type that typeReference carries;
 * malformed input throws JsonSyntaxException inside the Rx map step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class PrescriptionAddParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) : Function<String, T> {
    override fun apply(it: String): T {
        return globalGson.fromJson(it, typeReference.type)
    }
}
