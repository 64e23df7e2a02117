/*
 * Turns a BaseHttpResult into NullableData holding its result field, so that even a null result is
 * emitted as a value under RxJava 2.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object GetConsultationDetailNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> = NullableData<Any?>(it.result)
}
