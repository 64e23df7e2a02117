/*
 * Declares one call that fetches the current medical record detail for a patient and a checkUp
 * value.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean;

import io.reactivex.Observable;

public interface IMedicalRecordRepository {
    Observable<NullableData<MedicalRecordDataBean>> requestCurrentMedicalDetail(long patientId, long checkUp);
}
