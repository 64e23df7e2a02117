/*
 * Maps BaseHttpResult to NullableData carrying its result field, so that even a null result
 * becomes a value an RxJava 2 stream can emit.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object GetDrugUsageSelectionsNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> = NullableData<Any?>(it.result)
}
