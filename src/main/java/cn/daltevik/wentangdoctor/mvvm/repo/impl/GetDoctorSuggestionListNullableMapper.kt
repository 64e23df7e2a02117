/*
 * Wraps a decoded BaseHttpResult's result field in NullableData, so a null result passes through
 * an RxJava 2 chain instead of being rejected.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object GetDoctorSuggestionListNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> = NullableData<Any?>(it.result)
}
