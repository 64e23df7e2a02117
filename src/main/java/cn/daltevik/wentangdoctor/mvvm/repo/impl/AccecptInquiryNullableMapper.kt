/*
 * Turns a parsed BaseHttpResult into a NullableData that holds only its result, as an RxJava
 * Function step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

class AccecptInquiryNullableMapper<T, R> : Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // Wrapping keeps the emitted item non-null, as RxJava 2 requires, even when result itself
        // is null.
        return NullableData(it.result)
    }
}
