/*
 * Reduces a parsed medical-detail response to NullableData holding its result, the form that
 * requestCurrentMedicalDetail emits to subscribers.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import io.reactivex.functions.Function

/**
 * Being an object with no fields, one instance serves every request.
 */
internal object MedicalDetailResultWrapper: Function<BaseHttpResult<MedicalRecordDataBean>, NullableData<MedicalRecordDataBean>> {
    override fun apply(it: BaseHttpResult<MedicalRecordDataBean>): NullableData<MedicalRecordDataBean> {
        return NullableData(it.result)
    }
}
