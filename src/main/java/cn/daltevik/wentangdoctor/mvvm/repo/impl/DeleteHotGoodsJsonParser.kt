/*
 * Converts the raw response string of the delete-recommendation call into a BaseHttpResult<Any>,
 * using the shared globalGson and the Type held by the injected reference.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import io.reactivex.functions.Function

internal class DeleteHotGoodsJsonParser(private val typeReference: ParameterizedTypeReference<BaseHttpResult<Any>>): Function<String, BaseHttpResult<Any>> {
    override fun apply(it: String): BaseHttpResult<Any> {
        return globalGson.fromJson(it, typeReference.type)
    }
}
