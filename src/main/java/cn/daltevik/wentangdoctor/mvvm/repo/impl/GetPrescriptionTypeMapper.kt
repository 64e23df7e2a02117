/*
 * Wraps the result field of a parsed BaseHttpResult in NullableData, so an RxJava map step can
 * pass on a payload that may be null.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

object GetPrescriptionTypeMapper : Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> = NullableData(it.result)
}
