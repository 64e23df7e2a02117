/*
 * Wraps the result of a BaseHttpResult in a NullableData and reads nothing else from the response.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

class ConvertPrescriptionNullableMapper<T, R> : Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // NullableData is always a non-null item, so a missing result can still pass through
        // RxJava 2.
        return NullableData(it.result)
    }
}
