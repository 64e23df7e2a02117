/*
 * Reduces a BaseHttpResult to a NullableData that holds only its result, for use in an RxJava
 * chain.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import io.reactivex.functions.Function

/**
 * 删除处方模板
 */
class DeletePrescriptionTemplateNullableMapper<T, R> :
    Function<BaseHttpResult<T>, NullableData<T>> {
    override fun apply(it: BaseHttpResult<T>): NullableData<T> {
        // Wrapping the result keeps the emitted item non-null, so a null result does not violate
        // RxJava 2's rule.
        return NullableData(it.result)
    }
}
