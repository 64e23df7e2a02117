/*
 * Extracts only the result of a BaseHttpResult and wraps it in a NullableData for the next RxJava
 * step.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

/**
 * 新增处方模板
 */
class CreatePrescriptionTemplateNullableMapper<T, R> :
    Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // The wrapper is a non-null item, so RxJava 2 accepts it even when result is null.
        return NullableData(it.result)
    }
}
