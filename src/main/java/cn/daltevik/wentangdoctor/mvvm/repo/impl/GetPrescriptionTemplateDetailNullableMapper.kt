/*
 * Turns a BaseHttpResult into NullableData around its result field, so that a null result can flow
 * through an RxJava 2 chain as a value.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object GetPrescriptionTemplateDetailNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> = NullableData<Any?>(it.result)
}
