/*
 * Decodes a raw JSON response string with the shared globalGson into the generic type held by
 * typeReference; malformed JSON throws JsonSyntaxException, which fails the Rx stream.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

class PrescriptionQueryPatientInfoParser<T, R>(private val typeReference: ParameterizedTypeReference<*>) : Function<String, T> {
    override fun apply(it: String): T {
        return globalGson.fromJson(it, typeReference.type)
    }
}
