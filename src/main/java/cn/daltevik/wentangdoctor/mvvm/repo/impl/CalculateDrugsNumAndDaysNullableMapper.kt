/*
 * Unwraps a BaseHttpResult by putting only its result into a new NullableData, as an RxJava
 * Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

class CalculateDrugsNumAndDaysNullableMapper<T, R> : Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // The NullableData wrapper is always a non-null item, so a null result can still travel
        // through RxJava.
        return NullableData(it.result)
    }
}
