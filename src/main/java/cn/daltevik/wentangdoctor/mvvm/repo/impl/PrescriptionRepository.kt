/*
 * Wraps the prescription, inquiry, template and doctor-status HTTP endpoints as one stateless
 * singleton that implements IPrescriptionRepository. Each method builds a single ZyHttp request
 * and passes it through formatHttpObservable, which returns an Observable of NullableData<T>. Read
 * calls are GETs with string query parameters. Write calls are POSTs, or a PUT, carrying a JSON
 * body made either from a bean or from a small map. The object's only state is its path constants,
 * so the methods do not depend on each other and can be called in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.formatHttpObservable
import cn.daltevik.wentangdoctor.business.ext.toJsonString
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.home.consultation.data.DoctorRestStatusBean
import cn.daltevik.wentangdoctor.home.consultation.data.PrescriptionListBean
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.bean.WzzlItemData
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.ConvertPrescriptionBean
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.DoctorAuditPreCheck
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.PrescriptionDetailBean
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.PrescriptionTypeBean
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.RetreatOrConvertReason
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CalculateDrugsNumAndDaysBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CheckUsageDetailBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CheckUsageDetailResponseBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.DrugUsageSelectionsBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionPreCheckResult
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionResponseBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.AddOrReplacePrescriptionBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.PrescriptionPatientBasicInfoBean
import cn.daltevik.wentangdoctor.mvvm.repo.IPrescriptionRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

/**
 * Apart from the path constants it holds no fields, so every call is independent of earlier ones.
 */
object PrescriptionRepository : IPrescriptionRepository {

    /**
     * Only some endpoints are named here; the remaining methods pass their path as a literal
     * string at the call site.
     */
    private const val WZZL_SUGGESTION_LIST = "api/doctor/3.0/suggestion_list" //问诊助理建议列表
    private const val WZZL_IGNORE_SUGGESTION = "/api/doctor/3.0/ignore_suggestion" //问诊助理忽略建议

    private const val RETREAT_CONVERT_REASON_LIST = "api/consult/3.0/list_quick_advisory_reason" //退回转方原因列表
    private const val RETREAT_PRESCRIPTION = "api/consult/3.0/retreat_advisory" //退回咨询
    private const val CONVERT_PRESCRIPTION = "api/consult/3.0/turn_advisory" //转方

    private const val PRE_CHECK = "api/prescription/2.0/check"//处方预审
    private const val DOCTOR_AUDIT_PRE_CHECK = "api/drugstore/1.0/doctorAuditPreCheck"//询问审方预审

    //获取该问诊订单处方类型
    private const val PRESCRIPTION_TYPE = "api/consult/3.0/get_latest_advisory_info"

    //开启问诊
    private const val ACCEPT_INQUIRY = "api/consult/3.0/accept_inquiry"

    //告知医生开始问诊
    private const val DOCTOR_START_INQUIRY = "api/consult/3.0/doctor_start_inquiry"

    //问诊详情
    private const val CONSULTATION_DETAIL = "api/consult/3.0/consult_order_detail"

    /**
     * Posts a one-field JSON body built from the consult id. For example, 42 becomes
     * {"consultId":42}. The payload type is Any, so callers can only rely on the NullableData
     * wrapper.
     */
    override fun accecptInquiry(consultId: Long): Observable<NullableData<Any>> {
        val jsonMap = HashMap<String, Any>()
        jsonMap["consultId"] = consultId
        return ZyHttp.POST(ACCEPT_INQUIRY)
            .setJson(jsonMap.toJson())
            .formatHttpObservable()
    }

    /**
     * Serializes the whole bean as the request body. The response payload is nullable, so callers
     * must handle an empty data field.
     */
    override fun checkUsageDetail(checkUsageDetailBean: CheckUsageDetailBean): Observable<NullableData<CheckUsageDetailResponseBean?>> {
        return ZyHttp.POST("api/prescription/3.0/check_usage_detail")
            .setJson(checkUsageDetailBean.toJsonString())
            .formatHttpObservable()
    }

    /**
     * Forwards all seven inputs unchanged as JSON fields and does no arithmetic itself. perNum and
     * spec are sent as strings, while dose and num are sent as integers.
     */
    override fun calculateDrugsNumAndDays(
        usageFrequency: String,
        perNum: String,
        perUnit: String,
        dose: Int,
        spec: String,
        num: Int,
        unit: String
    ): Observable<NullableData<CalculateDrugsNumAndDaysBean?>> {
        // A LinkedHashMap iterates keys in insertion order, usageFrequency through unit. The
        // HashMap used by the other methods has no defined iteration order.
        val jsonMap = LinkedHashMap<String, Any>()
        jsonMap["usageFrequency"] = usageFrequency
        jsonMap["perNum"] = perNum
        jsonMap["perUnit"] = perUnit
        jsonMap["dose"] = dose
        jsonMap["spec"] = spec
        jsonMap["num"] = num
        jsonMap["unit"] = unit

        return ZyHttp.POST("api/prescription/2.0/calculate")
            .setJson(jsonMap.toJson())
            .formatHttpObservable()
    }


    /**
     * Sends five fields, including the target department's id and name. It returns the same
     * ConvertPrescriptionBean type as retreatPrescription.
     */
    override fun convertPrescription(
        advisoryId: Long,
        reasonType: Int,
        reasonDesc: String,
        departmentId: Long,
        departmentName: String
    ): Observable<NullableData<ConvertPrescriptionBean?>> {
        val jsonMap = HashMap<String, Any>()
        jsonMap["advisoryId"] = advisoryId
        jsonMap["reasonType"] = reasonType
        jsonMap["reasonDesc"] = reasonDesc
        jsonMap["departmentId"] = departmentId
        jsonMap["departmentName"] = departmentName

        return ZyHttp.POST(CONVERT_PRESCRIPTION)
            .setJson(jsonMap.toJson())
            .formatHttpObservable()
    }

    override fun createPrescriptionTemplate(createBean: PrescriptionTemplateBean): Observable<NullableData<Any>> {
        return ZyHttp.POST("api/prescription/3.0/add_template")
            .setJson(createBean.toJsonString())
            .formatHttpObservable()
    }

    /**
     * The id is written into the path's query string instead of being added with addParam. For
     * example, id 7 gives "api/prescription/2.0/delete_template?id=7". No body is sent.
     */
    override fun deletePrescriptionTemplate(id: Long): Observable<NullableData<Any>> {
        return ZyHttp.DELETE("api/prescription/2.0/delete_template?id=$id")
            .formatHttpObservable()
    }

    /**
     * The numeric prescription id is turned into a string query parameter, because addParam takes
     * string values.
     */
    override fun doctorAuditPreCheck(prescriptionId: Long): Observable<NullableData<DoctorAuditPreCheck?>> {
        return ZyHttp.GET(DOCTOR_AUDIT_PRE_CHECK)
            .addParam("prescriptionId", prescriptionId.toString())
            .formatHttpObservable()
    }

    /**
     * A bodyless POST that returns the same DoctorRestStatusBean type as getDoctorStatus and
     * doctorRestStart.
     */
    override fun doctorRestEnd(): Observable<NullableData<DoctorRestStatusBean?>> {
        return ZyHttp.POST("api/drugstore/1.0/doctor_off_line_end")
            .formatHttpObservable()
    }

    /**
     * A bodyless POST that mirrors doctorRestEnd and also returns a DoctorRestStatusBean.
     */
    override fun doctorRestStart(): Observable<NullableData<DoctorRestStatusBean?>> {
        return ZyHttp.POST("api/drugstore/1.0/doctor_off_line_start")
            .formatHttpObservable()
    }

    override fun doctorStartInquiry(patientId: Long, bizId: String?): Observable<NullableData<Any>> {
        val jsonMap = HashMap<String, Any>()
        jsonMap["patientId"] = patientId
        // The map's values are non-null Any, so a null bizId is replaced with an empty string. The
        // bizId key is therefore always present in the body.
        jsonMap["bizId"] = bizId ?: ""
        return ZyHttp.POST(DOCTOR_START_INQUIRY)
            .setJson(jsonMap.toJson())
            .formatHttpObservable()
    }

    /**
     * consultId goes as a query parameter, and the result is parsed as a PrescriptionDetailBean.
     */
    override fun getConsultationDetail(consultId: Long): Observable<NullableData<PrescriptionDetailBean?>> {
        return ZyHttp.GET(CONSULTATION_DETAIL)
            .addParam("consultId", consultId.toString())
            .formatHttpObservable()
    }

    override fun getDoctorStatus(): Observable<NullableData<DoctorRestStatusBean?>> {
        return ZyHttp.GET("api/drugstore/1.0/doctor_off_line_query")
            .formatHttpObservable()
    }

    /**
     * The list itself and each of its items may be null, so callers must check both levels.
     */
    override fun getDoctorSuggestionList(advisoryId: Long): Observable<NullableData<List<WzzlItemData?>?>> {
        return ZyHttp.GET(WZZL_SUGGESTION_LIST)
            .addParam("advisoryId", advisoryId.toString())
            .formatHttpObservable()
    }

    override fun getDrugUsageSelections(): Observable<NullableData<DrugUsageSelectionsBean?>> {
        return ZyHttp.GET("api/prescription/2.0/options")
            .formatHttpObservable()
    }

    /**
     * fresh is always sent as the string "true", whatever the caller passes. The id is already a
     * String and goes through as it is.
     */
    override fun getPrescriptionDetail(id: String): Observable<NullableData<AddOrReplacePrescriptionBean?>> {
        return ZyHttp.GET("api/prescription/2.0/detail")
            .addParam("id", id.toString())
            .addParam("fresh", "true")
            .formatHttpObservable()
    }

    /**
     * Paging values go in a POST JSON body built with toJsonString, while the other map-based
     * bodies in this object use toJson.
     */
    override fun getPrescriptionList(listType: Int, pageNo: Int, pageSize: Int): Observable<NullableData<PrescriptionListBean?>> {
        val jsonMap = HashMap<String, Any>()
        jsonMap["listType"] = listType
        jsonMap["pageNo"] = pageNo
        jsonMap["pageSize"] = pageSize
        return ZyHttp.POST("api/drugstore/1.0/query_doctor_prescription")
            .setJson(jsonMap.toJsonString())
            .formatHttpObservable()
    }

    override fun getPrescriptionTemplateDetail(id: Long): Observable<NullableData<PrescriptionTemplateBean?>> {
        return ZyHttp.GET("api/prescription/3.0/template_detail")
            .addParam("id", id.toString())
            .formatHttpObservable()
    }

    /**
     * Paging values go as query parameters here, not in a body as in getPrescriptionList. The
     * keyword is sent as given, including an empty string.
     */
    override fun getPrescriptionTemplateList(
        keyword: String,
        pageNo: Int,
        pageSize: Int
    ): Observable<NullableData<BaseDataBean<List<PrescriptionTemplateBean>>?>> {

        return ZyHttp.GET("api/prescription/2.0/template_List")
            .addParam("keyword", keyword)
            .addParam("pageNo", pageNo.toString())
            .addParam("pageSize", pageSize.toString())
            .formatHttpObservable()
    }

    /**
     * The lookup is keyed by the IM group id rather than the consult or advisory id used
     * elsewhere.
     */
    override fun getPrescriptionType(imGroupId: Long): Observable<NullableData<PrescriptionTypeBean?>> {
        return ZyHttp.GET(PRESCRIPTION_TYPE)
            .addParam("imGroupId", imGroupId.toString())
            .formatHttpObservable()
    }

    /**
     * A single endpoint serves both reason lists, and the type query parameter picks which one is
     * returned.
     */
    override fun getRetreatOrConvertReasonList(type: Int): Observable<NullableData<List<RetreatOrConvertReason?>?>> {
        return ZyHttp.GET(RETREAT_CONVERT_REASON_LIST)
            .addParam("type", type.toString())
            .formatHttpObservable()
    }

    /**
     * Sends both identifiers as JSON strings. Success carries an Any payload, so only the wrapper
     * is meaningful.
     */
    override fun ignoreDoctorSuggestion(guidanceNo: String, type: String): Observable<NullableData<Any>> {
        val jsonMap = HashMap<String, Any>()
        jsonMap["guidanceNo"] = guidanceNo
        jsonMap["type"] = type
        return ZyHttp.POST(WZZL_IGNORE_SUGGESTION)
            .setJson(jsonMap.toJson())
            .formatHttpObservable()
    }

    /**
     * prescriptionAdd, prescriptionPreCheck, prescriptionReplace and
     * quickPrescriptionAndUploadPrescription all post the same AddOrReplacePrescriptionBean shape.
     * They differ only in endpoint and result type.
     */
    override fun prescriptionAdd(addPrescription: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionResponseBean?>> {
        return ZyHttp.POST("api/prescription/3.0/add")
            .setJson(addPrescription.toJsonString())
            .formatHttpObservable()
    }

    /**
     * Unlike the three submit calls, this returns a PrescriptionPreCheckResult rather than a
     * PrescriptionResponseBean.
     */
    override fun prescriptionPreCheck(bean: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionPreCheckResult?>> {
        return ZyHttp.POST(PRE_CHECK)
            .setJson(bean.toJsonString())
            .formatHttpObservable()
    }

    override fun prescriptionQueryPatientInfo(
        patientId: String,
        groupId: String,
        channel: Int?
    ): Observable<NullableData<PrescriptionPatientBasicInfoBean?>> {
        val paramsMap = HashMap<String, String>()
        paramsMap["patientId"] = patientId
        paramsMap["groupId"] = groupId
        // The channel parameter is left out when it is null or -1. For example, channel 3 adds
        // "channel"="3", while -1 sends only patientId and groupId.
        if (channel != null && channel != -1) {
            paramsMap["channel"] = channel.toString()
        }
        return ZyHttp.GET("api/medical_history/1.0/take_patient_info")
            .addParams(paramsMap)
            .formatHttpObservable()
    }

    /**
     * Replacing uses the 2.0 endpoint with the same request bean as prescriptionAdd and returns
     * the same response type.
     */
    override fun prescriptionReplace(replacePrescription: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionResponseBean?>> {
        return ZyHttp.POST("api/prescription/2.0/replace")
            .setJson(replacePrescription.toJsonString())
            .formatHttpObservable()
    }

    /**
     * The result has the same AddOrReplacePrescriptionBean type that prescriptionAdd and
     * prescriptionReplace accept as input.
     */
    override fun queryDrugSettlement(settlementId: String): Observable<NullableData<AddOrReplacePrescriptionBean?>> {
        return ZyHttp.GET("api/prescription/2.0/outside_medication_query_detail")
            .addParam("settlementId", settlementId)
            .formatHttpObservable()
    }

    override fun queryDrugUsageById(itemId: Long, settlementId: String?, channel: Int?): Observable<NullableData<DrugInfo?>> {
        val paramsMap = HashMap<String, String>()
        paramsMap["itemId"] = itemId.toString()
        // The settlement id is added only when it is neither null nor empty, so an empty string
        // sends no settlementId key. isNullOrEmpty's contract smart-casts it to String for the
        // assignment.
        if (!settlementId.isNullOrEmpty()) {
            paramsMap["settlementId"] = settlementId
        }
        // The same channel rule as prescriptionQueryPatientInfo applies: null or -1 omits the
        // parameter.
        if (channel != null && channel != -1) {
            paramsMap["channel"] = channel.toString()
        }
        return ZyHttp.GET("api/prescription/3.0/usage_drug_detail")
            .addParams(paramsMap)
            .formatHttpObservable()
    }

    /**
     * Posts a full prescription bean to the fast-creation endpoint and returns the same response
     * type as prescriptionAdd.
     */
    override fun quickPrescriptionAndUploadPrescription(addPrescription: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionResponseBean?>> {
        return ZyHttp.POST("api/prescription/3.0/create_fast_prescription")
            .setJson(addPrescription.toJsonString())
            .formatHttpObservable()
    }

    /**
     * Unlike convertPrescription, it sends no department fields, only the advisory id and the
     * reason.
     */
    override fun retreatPrescription(advisoryId: Long, reasonDesc: String, reasonType: Int): Observable<NullableData<ConvertPrescriptionBean?>> {
        val jsonMap = HashMap<String, Any>()
        jsonMap["advisoryId"] = advisoryId
        jsonMap["reasonDesc"] = reasonDesc
        jsonMap["reasonType"] = reasonType

        return ZyHttp.POST(RETREAT_PRESCRIPTION)
            .setJson(jsonMap.toJson())
            .formatHttpObservable()
    }

    /**
     * Uses PUT, while creating a template uses POST on add_template. Both send the whole template
     * bean as JSON.
     */
    override fun updatePrescriptionTemplate(updateBean: PrescriptionTemplateBean): Observable<NullableData<Any>> {
        return ZyHttp.PUT("api/prescription/3.0/update_template")
            .setJson(updateBean.toJsonString())
            .formatHttpObservable()
    }
}
