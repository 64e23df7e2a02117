/*
 * Fetches the current medical record for a patient within a group. It sends a GET with both ids as
 * query parameters, parses the response string, checks it with httpResultVerify and unwraps it
 * into NullableData.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.repo.IMedicalRecordRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

object MedicalRecordRepository: IMedicalRecordRepository {
    
    override fun requestCurrentMedicalDetail(
        patientId: Long,
        groupId: Long
    ): Observable<NullableData<MedicalRecordDataBean>> {
        // The Long ids are sent through toString, so patientId 42, for example, goes out as the
        // text 42.
        return ZyHttp.GET("api/medical_history/1.0/current_medical_detail")
            .addParam("patientId", patientId.toString())
            .addParam("groupId", groupId.toString())
            .toObservable()
            .map(MedicalDetailJsonParser(MedicalDetailTypeReference()))
            .httpResultVerify()
            .map(MedicalDetailResultWrapper)
    }
}
