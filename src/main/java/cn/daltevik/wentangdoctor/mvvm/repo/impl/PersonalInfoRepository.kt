/*
 * Fetches and changes the doctor's profile, module switches, global constants, job titles and
 * certificate-signing results on the server, returning each as an RxJava Observable. Every method
 * builds the same chain: a ZyHttp GET or POST is turned into an Observable of the response string,
 * globalGson parses it into a BaseHttpResult of the expected type, httpResultVerify is applied,
 * and the result field is wrapped in NullableData. The object keeps no fields, so the methods
 * share no state.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.CommonConstantBean
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean
import cn.daltevik.wentangdoctor.business.bean.JobTitleBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.bean.SaveInfoParamBean
import cn.daltevik.wentangdoctor.business.bean.SignDigitalCertificateResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.repo.network.IPersonalInfoRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

/**
 *描述：用户相关信息的获取与修改等的远端数据获取与映射类
 */
object PersonalInfoRepository : IPersonalInfoRepository {
    override fun getCompleteInfo(): Observable<NullableData<DoctorCompleteInfo>> {
        return ZyHttp.GET("api/doctorInfo/1.0/doctor_my_info")
            .toObservable().map {
                // The anonymous subclass keeps the full generic type, here
                // BaseHttpResult<DoctorCompleteInfo>, available at runtime for Gson, which type
                // erasure would otherwise lose; the same pattern is repeated in every method.
                globalGson.fromJson<BaseHttpResult<DoctorCompleteInfo>>(it, object : ParameterizedTypeReference<BaseHttpResult<DoctorCompleteInfo>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun getDoctorConfigInfo(): Observable<NullableData<DoctorConfigInfoBean>> {
        return ZyHttp.GET("api/doctor_common/1.0/modules_switch_by_doctor_type")
            .toObservable().map {
                globalGson.fromJson<BaseHttpResult<DoctorConfigInfoBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<DoctorConfigInfoBean>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun getGlobalCommonConstant(): Observable<NullableData<CommonConstantBean>> {
        return ZyHttp.GET("api/doctor_common/1.0/global_common_contants")
            .toObservable().map {
                globalGson.fromJson<BaseHttpResult<CommonConstantBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<CommonConstantBean>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun getJobTitleList(): Observable<NullableData<List<JobTitleBean>>> {
        return ZyHttp.GET("api/doctorInfo/1.0/list_job_title")
            .toObservable().map {
                // The result is a list, so the type reference must name List<JobTitleBean> inside
                // BaseHttpResult, or Gson would not know the element type.
                globalGson.fromJson<BaseHttpResult<List<JobTitleBean>>>(it, object : ParameterizedTypeReference<BaseHttpResult<List<JobTitleBean>>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun getShortInfo(): Observable<NullableData<DoctorCompleteInfo>> {
        return ZyHttp.GET("api/doctorInfo/1.0/doctor_base_info")
            .toObservable().map {
                // This endpoint is parsed into the same DoctorCompleteInfo type as
                // getCompleteInfo; fields absent from this response are left unset by Gson.
                globalGson.fromJson<BaseHttpResult<DoctorCompleteInfo>>(it, object : ParameterizedTypeReference<BaseHttpResult<DoctorCompleteInfo>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun saveShortInfo(saveInfoParamBean: SaveInfoParamBean): Observable<NullableData<DoctorCompleteInfo>> {
        return ZyHttp.POST("api/doctorInfo/1.0/edit_doctor_info")
            .setJson(globalGson.toJson(saveInfoParamBean)).toObservable().map {
                globalGson.fromJson<BaseHttpResult<DoctorCompleteInfo>>(it, object : ParameterizedTypeReference<BaseHttpResult<DoctorCompleteInfo>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }


    /**
     * 签署协议弹窗确认
     */
    fun signConfirmPopup(popupType: Int): Observable<NullableData<SignDigitalCertificateResult>> {
        // This method has no override, so it is not part of IPersonalInfoRepository, and callers
        // must use this object directly to reach it.
        return ZyHttp.POST("api/doctorInfo/1.0/confirm_popup")
            .addParam("popupType", popupType.toString())
            .toObservable().map {
                globalGson.fromJson<BaseHttpResult<SignDigitalCertificateResult>>(it, object : ParameterizedTypeReference<BaseHttpResult<SignDigitalCertificateResult>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun signDigitalCertificate(): Observable<NullableData<SignDigitalCertificateResult>> {
        // This POST sends no parameters or body.
        return ZyHttp.POST("api/doctorInfo/1.0/sign_digital_certificate")
            .toObservable().map {
                globalGson.fromJson<BaseHttpResult<SignDigitalCertificateResult>>(it, object : ParameterizedTypeReference<BaseHttpResult<SignDigitalCertificateResult>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }

    override fun tempSaveShortInfo(saveInfoParamBean: SaveInfoParamBean): Observable<NullableData<DoctorCompleteInfo>> {
        // Same request shape and parsing as saveShortInfo, but sent to the hold endpoint instead
        // of the edit endpoint.
        return ZyHttp.POST("api/doctorInfo/1.0/hold_doctor_info")
            .setJson(globalGson.toJson(saveInfoParamBean)).toObservable().map {
                globalGson.fromJson<BaseHttpResult<DoctorCompleteInfo>>(it, object : ParameterizedTypeReference<BaseHttpResult<DoctorCompleteInfo>>() {}.type)
            }.httpResultVerify().map { NullableData(it.result) }
    }


}
