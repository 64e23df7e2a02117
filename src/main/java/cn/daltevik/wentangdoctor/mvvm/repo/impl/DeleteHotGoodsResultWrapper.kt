/*
 * Reduces a parsed delete response to its result field wrapped in NullableData; the stream emits
 * this wrapper, not the bare field.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

internal object DeleteHotGoodsResultWrapper: Function<BaseHttpResult<Any>, NullableData<Any>> {
    override fun apply(it: BaseHttpResult<Any>): NullableData<Any> {
        return NullableData(it.result)
    }
}
