/*
 * Turns a BaseHttpResult into a NullableData carrying only its result for the rest of the RxJava
 * chain.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

class DoctorAuditPreCheckNullableMapper<T, R> : Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // NullableData itself is never null, so a null result can still be emitted under RxJava 2.
        return NullableData(it.result)
    }
}
