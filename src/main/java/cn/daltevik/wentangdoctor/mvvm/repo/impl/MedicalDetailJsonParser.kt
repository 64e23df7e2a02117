/*
 * Deserializes the current-medical-detail response string into a BaseHttpResult carrying a
 * MedicalRecordDataBean, via the shared globalGson and the Type from the injected reference.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import io.reactivex.functions.Function

internal class MedicalDetailJsonParser(private val typeReference: ParameterizedTypeReference<BaseHttpResult<MedicalRecordDataBean>>): Function<String, BaseHttpResult<MedicalRecordDataBean>> {
    override fun apply(it: String): BaseHttpResult<MedicalRecordDataBean> {
        // It keeps no state beyond typeReference.
        return globalGson.fromJson(it, typeReference.type)
    }
}
