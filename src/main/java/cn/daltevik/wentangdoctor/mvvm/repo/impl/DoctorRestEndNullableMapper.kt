/*
 * Maps a BaseHttpResult to a NullableData wrapping only its result, for the next step in the
 * RxJava chain.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

/**
 * 结束出诊接口 返回类mapper
 */
class DoctorRestEndNullableMapper<T, R> : Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // The wrapper keeps each emitted item non-null, so a null result can still pass through
        // RxJava 2.
        return NullableData(it.result)
    }
}
