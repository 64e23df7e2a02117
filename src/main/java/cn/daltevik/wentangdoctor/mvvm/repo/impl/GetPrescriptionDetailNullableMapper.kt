/*
 * Places the result field of a BaseHttpResult into NullableData, so a null result still reaches
 * subscribers as a value, since RxJava 2 refuses null emissions.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object GetPrescriptionDetailNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> = NullableData<Any?>(it.result)
}
