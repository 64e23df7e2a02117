/*
 * Maps a BaseHttpResult to a NullableData carrying just its result field for the next RxJava step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

class CheckUsageDetailNullableMapper<T, R> : Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // The wrapper object is never null, so a null result does not break RxJava 2's non-null
        // rule.
        return NullableData(it.result)
    }
}
