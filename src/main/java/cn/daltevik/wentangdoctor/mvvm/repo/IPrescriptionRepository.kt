/*
 * Declares the prescription calls: loading prescription details, settlement and type;
 * pre-checking, submitting and replacing prescriptions; computing drug totals and days; managing
 * templates; switching rest status; handling consultation suggestions; and returning or converting
 * prescriptions. Every result is an RxJava Observable of NullableData, and most payload types here
 * are themselves nullable, so subscribers must handle a null payload. prescriptionPreCheck,
 * prescriptionAdd, prescriptionReplace and quickPrescriptionAndUploadPrescription all take the
 * same AddOrReplacePrescriptionBean, so one built bean can be checked and then submitted.
 */
package cn.daltevik.wentangdoctor.mvvm.repo

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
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

import io.reactivex.Observable

/**
 * Identifier types are not uniform. prescriptionId is a String for getPrescriptionDetail and
 * queryDrugSettlement but a Long elsewhere, and doctorId is an Int for retreatPrescription and
 * getPrescriptionList but a Long for convertPrescription, so callers must convert per call.
 * getDoctorSuggestionList and getRetreatOrConvertReasonList may yield a null list or null
 * elements. calculateDrugsNumAndDays takes amounts and frequencies as Strings but dosesQuantity as
 * an Int. The only default here is id = null in prescriptionQueryPatientInfo.
 */
interface IPrescriptionRepository {

	// 获取处方详情
	fun getPrescriptionDetail(prescriptionId: String): Observable<NullableData<AddOrReplacePrescriptionBean?>>

	// 获取处方结算信息
	fun queryDrugSettlement(prescriptionId: String): Observable<NullableData<AddOrReplacePrescriptionBean?>>

	// 获取处方类型
	fun getPrescriptionType(prescriptionId: Long): Observable<NullableData<PrescriptionTypeBean?>>

	// 查询处方单基本信息
	fun prescriptionQueryPatientInfo(
		patientName: String,
		idCard: String,
		id: Int? = null,
	): Observable<NullableData<PrescriptionPatientBasicInfoBean?>>

	// 质检监测（仅校验是否存在相同处方药
	fun prescriptionPreCheck(prescriptionBean: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionPreCheckResult?>>

	// 计算用药药品总数和天数
	fun calculateDrugsNumAndDays(
		dosesAdviceFrequency: String,
		amountPerTime: String,
		dosesFrequency: String,
		dosesQuantity: Int,
		medicineCategory: String,
		aptimaId: Int,
		makerCode: String,
	): Observable<NullableData<CalculateDrugsNumAndDaysBean?>>

	// 处方提交
	fun prescriptionAdd(prescriptionBean: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionResponseBean?>>

	// 处方提交
	fun prescriptionReplace(prescriptionBean: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionResponseBean?>>

	// 快捷开方| 处方提交并上传处方单
	fun quickPrescriptionAndUploadPrescription(prescriptionBean: AddOrReplacePrescriptionBean): Observable<NullableData<PrescriptionResponseBean?>>

	// 获取用药信息配置的内容
	fun getDrugUsageSelections(): Observable<NullableData<DrugUsageSelectionsBean?>>

	// 检测用药信息
	fun checkUsageDetail(checkUsageDetailBean: CheckUsageDetailBean): Observable<NullableData<CheckUsageDetailResponseBean?>>

	// 获取开方信息
	fun getConsultationDetail(consultationId: Long): Observable<NullableData<PrescriptionDetailBean?>>

	// 开始写处方
	fun doctorStartInquiry(patientId: Long, bizId: String?): Observable<NullableData<Any>>

	// 开始医生休息状态
	fun doctorRestStart(): Observable<NullableData<DoctorRestStatusBean?>>

	// 结束医生休息状态
	fun doctorRestEnd(): Observable<NullableData<DoctorRestStatusBean?>>

	// 获取医生当前状态
	fun getDoctorStatus(): Observable<NullableData<DoctorRestStatusBean?>>

	// 新增处方单模板
	fun createPrescriptionTemplate(template: PrescriptionTemplateBean): Observable<NullableData<Any>>

	// 获取处方单模板列表
	fun getPrescriptionTemplateList(
		keyword: String,
		pageNum: Int,
		pageSize: Int,
	): Observable<NullableData<BaseDataBean<List<PrescriptionTemplateBean>>?>>

	// 修改处方单模板
	fun updatePrescriptionTemplate(template: PrescriptionTemplateBean): Observable<NullableData<Any>>

	// 删除处方单模板
	fun deletePrescriptionTemplate(templateId: Long): Observable<NullableData<Any>>

	// 根据id查询处方单模板
	fun getPrescriptionTemplateDetail(templateId: Long): Observable<NullableData<PrescriptionTemplateBean?>>

	// 根据药品id和剂型查询用法
	fun queryDrugUsageById(itemId: Long, settlementId: String?, channel: Int?): Observable<NullableData<DrugInfo?>>

    // 获取问诊内容
    fun getDoctorSuggestionList(consultationId: Long): Observable<NullableData<List<WzzlItemData?>?>>

    // 开始接诊
    fun accecptInquiry(consultationId: Long): Observable<NullableData<Any>>

    // 忽略提醒
    fun ignoreDoctorSuggestion(suggestionId: String, suggestionType: String): Observable<NullableData<Any>>

	// 医生审方预校验
	fun doctorAuditPreCheck(prescriptionId: Long): Observable<NullableData<DoctorAuditPreCheck?>>

    // 获取退方原因列表
    fun getRetreatOrConvertReasonList(prescriptionStatus: Int): Observable<NullableData<List<RetreatOrConvertReason?>?>>

    // 退方
    fun retreatPrescription(prescriptionId: Long, reason: String, doctorId: Int): Observable<NullableData<ConvertPrescriptionBean?>>

    // 转方
    fun convertPrescription(
		prescriptionId: Long,
		reasonId: Int,
		reason: String,
		doctorId: Long,
		remark: String,
	): Observable<NullableData<ConvertPrescriptionBean?>>

	// 获取处方列表
	fun getPrescriptionList(
		doctorId: Int,
		prescriptionStatus: Int,
		pageNum: Int,
	): Observable<NullableData<PrescriptionListBean?>>
}
