/*
 * Fetches patient-related data from the server as RxJava Observables. Each method builds a ZyHttp
 * GET or POST request and adds its arguments as string parameters. Every method then runs the same
 * chain: globalGson parses the raw response into a BaseHttpResult of the expected type,
 * httpResultVerify checks it, and the result field is wrapped in NullableData. The object holds no
 * state of its own, so the calls can be made in any order and independently of one another.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.config.ApiConfig
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicBean
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicCountBean
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicPopInfoBean
import cn.daltevik.wentangdoctor.mvvm.page.massmessage.bean.MassPatientList
import cn.daltevik.wentangdoctor.mvvm.repo.IPatientModuleRepository
import cn.daltevik.wentangdoctor.patient.bean.PatientListResult
import cn.daltevik.wentangdoctor.patient.bean.PatientRelationBean
import cn.daltevik.wentangdoctor.patient.bean.PatientsDataBean
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

/**
 * A Kotlin object, so every caller of IPatientModuleRepository shares this one stateless instance.
 */
object PatientModuleRepository: IPatientModuleRepository {
    /**
     * This is the only endpoint path kept as a public constant; the other methods pass their paths
     * inline, and getPatientsFromNet takes its path from ApiConfig.
     */
    const val GROUP_MESSGE_USERS = "api/doctor_patient/1.0/group_msg_users"

    /**
     * The patients a mass message went to, paged like the follow-up list.
     */
    override fun getGroupMsgUsersList(chatMsgId: Long, pageNo: Int, pageSize: Int): Observable<NullableData<MassPatientList>> {
        // The anonymous ParameterizedTypeReference subclass keeps the full generic type
        // BaseHttpResult<MassPatientList> available at runtime, so Gson can build the nested type
        // that a plain class literal would lose to erasure. The numeric arguments are sent as
        // their decimal strings.
        return ZyHttp.GET(GROUP_MESSGE_USERS)
            .addParam("chatMsgId", chatMsgId.toString())
            .addParam("pageNo", pageNo.toString())
            .addParam("pageSize", pageSize.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<MassPatientList>>(it, object : ParameterizedTypeReference<BaseHttpResult<MassPatientList>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    override fun getPatientListByGroupId(
        groupId: Long,
        page: Int,
        pageSize: Int
    ): Observable<NullableData<PatientListResult>> {
        // Unlike the GET paging calls, this is a POST and names its page parameter "page" rather
        // than "pageNo". So a caller's first-page value must match what this endpoint expects.
        return ZyHttp.POST("api/medication/1.0/md_relation_listGroupPatient")
            .addParam("groupId", groupId.toString())
            .addParam("page", page.toString())
            .addParam("pageSize", pageSize.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<PatientListResult>>(it, object : ParameterizedTypeReference<BaseHttpResult<PatientListResult>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    override fun getFollowUpClinicCount(): Observable<NullableData<FollowUpClinicCountBean>> {
        // Takes no parameters, so the response depends only on whatever the request carries beyond
        // the query.
        return ZyHttp.GET("api/doctor_patient/1.0/follow_up_count")
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<FollowUpClinicCountBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<FollowUpClinicCountBean>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    override fun getPatientRelationInfo(patientId: Long): Observable<NullableData<PatientRelationBean>> {
        // Sends the single patientId as a string and expects one PatientRelationBean back rather
        // than a page.
        return ZyHttp.POST("api/patient/1.0/md_patient_patientRelationInfo")
            .addParam("patientId", patientId.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<PatientRelationBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<PatientRelationBean>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    override fun getFollowUpClinicPopInfo(): Observable<NullableData<FollowUpClinicPopInfoBean>> {
        // Like the count call, this is a parameterless GET.
        return ZyHttp.GET("api/doctor_patient/1.0/follow_up_popup_message")
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<FollowUpClinicPopInfoBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<FollowUpClinicPopInfoBean>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    override fun getFollowUpClinicList(
        pageNo: Int,
        pageSize: Int,
        sendTime: Long?
    ): Observable<NullableData<BaseDataBean<List<FollowUpClinicBean>>>> {
        // The Kotlin argument sendTime is sent under the query name "startTime". When sendTime is
        // null, the safe call passes null to addParam instead of a string.
        return ZyHttp.GET("api/doctor_patient/1.0/follow_up_list")
            .addParam("pageNo", pageNo.toString())
            .addParam("pageSize", pageSize.toString())
            .addParam("startTime", sendTime?.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<BaseDataBean<List<FollowUpClinicBean>>>>(it, object : ParameterizedTypeReference<BaseHttpResult<BaseDataBean<List<FollowUpClinicBean>>>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    override fun cancelFollowUpClinic(patientId: Long): Observable<NullableData<Any>> {
        // The result type is Any, so Gson parses whatever body comes back into its default maps,
        // lists, strings or numbers. Callers can rely only on httpResultVerify having passed, not
        // on the shape of the payload.
        return ZyHttp.POST("api/doctor_patient/1.0/follow_up_cancel")
            .addParam("patientId", patientId.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    /**
     * One page of the doctor's patients after dprId (ApiConfig.PATIENT_LIST, "load all"), for the
     * local patient table that PatientsSourceManager keeps.
     */
    override fun getPatientsFromNet(dprId: Long): Observable<NullableData<PatientsDataBean>> {
        // dprId goes out as a plain decimal string, for example 1024 becomes "1024".
        return ZyHttp.GET(ApiConfig.PATIENT_LIST)
            .addParam("dprId", dprId.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<PatientsDataBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<PatientsDataBean>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }
}
