/*
 * Maps a BaseHttpResult to NullableData holding its result field, so a null result can still
 * travel through an RxJava 2 chain as a value.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData

import io.reactivex.functions.Function

object DoctorStartInquiryNullableMapper :
    Function<BaseHttpResult<Any?>, NullableData<Any?>> {
    override fun apply(it: BaseHttpResult<Any?>): NullableData<Any?> =
        NullableData(it.result)
}
