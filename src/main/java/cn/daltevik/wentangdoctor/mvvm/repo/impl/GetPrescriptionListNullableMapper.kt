/*
 * Wraps the result field of a BaseHttpResult, even when it is null, in NullableData, because
 * RxJava 2 streams cannot emit null values.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object GetPrescriptionListNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> =
        NullableData<Any?>(it.result)
}
