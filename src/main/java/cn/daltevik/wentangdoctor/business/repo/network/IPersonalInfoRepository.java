/*
 * Declares the doctor profile operations as RxJava Observables, each emitting its result inside a
 * NullableData wrapper. Profile reads and both save variants return DoctorCompleteInfo, while
 * configuration, global constants, certificate signing and job titles each have their own bean
 * type.
 */
package cn.daltevik.wentangdoctor.business.repo.network;

import cn.daltevik.wentangdoctor.business.bean.CommonConstantBean;
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean;
import cn.daltevik.wentangdoctor.business.bean.JobTitleBean;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.bean.SaveInfoParamBean;
import cn.daltevik.wentangdoctor.business.bean.SignDigitalCertificateResult;

import io.reactivex.Observable;

import java.util.List;

public interface IPersonalInfoRepository {
    Observable<NullableData<DoctorConfigInfoBean>> getDoctorConfigInfo();

    Observable<NullableData<CommonConstantBean>> getGlobalCommonConstant();

    Observable<NullableData<SignDigitalCertificateResult>> signDigitalCertificate();

    Observable<NullableData<DoctorCompleteInfo>> getShortInfo();

    Observable<NullableData<List<JobTitleBean>>> getJobTitleList();

    /**
     * The temporary and final saves take the same parameter bean and return the same type, so
     * callers choose between them by method alone.
     */
    Observable<NullableData<DoctorCompleteInfo>> tempSaveShortInfo(SaveInfoParamBean params);

    Observable<NullableData<DoctorCompleteInfo>> saveShortInfo(SaveInfoParamBean params);

    Observable<NullableData<DoctorCompleteInfo>> getCompleteInfo();
}
