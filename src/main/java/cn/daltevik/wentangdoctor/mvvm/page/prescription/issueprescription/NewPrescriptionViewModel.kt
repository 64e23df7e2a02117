/*
 * Backs the screen where a doctor writes a prescription: it holds the patient details, the illness
 * diagnosis and the selected drugs, checks them, sends them to the server for a pre-check, and
 * then submits them as a quick, new or replacement prescription. handleArguments reads the launch
 * bundle and picks one source to prefill the screen: a settlement, a prescription to replace, a
 * prescription to continue, or the patient's latest info. The adapter's data list holds the
 * selected drugs and is the one source used for totals, checks, templates and the request. Child
 * pages (diagnosis, drug picker, drug usage, template list) are started for a result and report
 * back through onPageResult. Submission runs in this order: checkParams, then addPrescription
 * copies the screen state into the request bean and starts the pre-check, whose response either
 * posts a message for the UI or calls finallyUploadPrescription.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis.DiseaseDiagnosisActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.PrescriptionDrugListTempPool
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionActivity
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.DrugUsageActivity
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionPreCheckResult
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.PrescriptionResponseBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.adapter.SelectedDrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.AddOrReplacePrescriptionBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.PrescriptionPatientBasicInfoBean
import cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate.PrescriptionTemplateListActivity
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import com.welvedex.router.addRouterParam

import java.lang.ref.WeakReference

/**
 * Depends on BaseViewModel for setShowLoading, the AutoDispose scope, and startActivityForResult.
 * Results from pages started that way come back through onPageResult. Every server call here is
 * bound to that scope and is disposed with it.
 */
class NewPrescriptionViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    companion object {
        /**
         * Request codes for the child pages. Each value differs so that onPageResult can tell
         * which page returned.
         */
        private const val REQUEST_CODE_EDIT_DISEASE_DIAGNOSIS = 16
        private const val REQUEST_CODE_ADD_DRUG = 17
        private const val REQUEST_CODE_MODIFY_DRUG_INFO = 18
        private const val REQEUST_CODE_SELECT_TEMPLATE = 19

        /**
         * Bundle keys read in handleArguments. KEY_ILLNESS_STR and
         * KEY_CURRENT_PRESCRIPTION_CHANNEL are also used as extras for the drug-selection page.
         */
        const val KEY_CONTINUOUS_PRESCRIPTION_ID = "continuousPrescriptionId"
        const val KEY_ILLNESS_STR = "illnessStr"
        const val KEY_CURRENT_PRESCRIPTION_CHANNEL = "currentPrescriptionChannel"
        const val KEY_REPLACE_ID = "replaceId"
        const val KEY_SETTLEMENT_ID = "settlementId"
        const val KEY_IS_QUICK_PRESCRIPTION = "isQuickPrescription"
        const val KEY_IM_GROUP_ID = "imGroupId"
        const val KEY_PATIENT_ID = "patientId"
        /**
         * Event name on LiveEventBus. handleArguments posts the settlement id under it whenever
         * the id is not empty. It has the same string value as KEY_SETTLEMENT_ID.
         */
        const val EVENT_SETTLEMENT_ID = "settlementId"
    }

    /**
     * Receives the id returned by a successful quick submission, or -1 when the response has no
     * id.
     */
    val mPrescriptionId = InitCheckLiveData<Long>()

    /**
     * -1 means "not provided". handleArguments converts -1 to null before putting it in the
     * request bean. A null bundle makes these fields null.
     */
    var patientId: Long? = -1
    var imGroupId: Long? = -1
    /**
     * Null or empty means absent. handleArguments checks the settlement id, then the replace id,
     * then the continuation id, and only the first one present drives the prefill.
     */
    private var mSettlementId: String? = ""
    private var replaceId: String? = ""
    private var mContinuousPrescriptionId: String? = ""
    /**
     * Ends up true only when the bundle flag "showChinese" (default true) is set and the doctor's
     * canTraditionalPrescribe equals 1. Both parts are combined in handleArguments.
     */
    var hasChinesePermission = false
    var isQuickPrescription = false
    /**
     * Read once when the model is built. It may be null, and every use goes through a safe call.
     */
    private val mDoctorInfo = LoginInfoUtil.getLoginInfo()
    val mTemplateName = MutableLiveData("")
    /**
     * Holds -1 when the bundle has no channel. The value 7 changes which prefill runs and what the
     * drug picker receives.
     */
    var mCurrentPrescriptionChannel = InitCheckLiveData<Int>()

    /**
     * Fields are changed in place and then the same object is posted again, so observers run even
     * though the reference does not change.
     */
    val mPatientInfo = MutableLiveData(PrescriptionPatientBasicInfoBean())
    val mIllnessDiagnosis = MutableLiveData(ArrayList<String>())

    /**
     * The request body sent to the pre-check, add, replace and quick endpoints. handleArguments
     * seeds its ids; addPrescription and previewPrescription fill the rest just before use.
     */
    private val mPrescriptionInfo = MutableLiveData(AddOrReplacePrescriptionBean())
    /**
     * Its data list is the current drug selection. Checks, the total price, template saving and
     * the request item list all read from it.
     */
    val mSelectedDrugListAdapter by lazy { SelectedDrugListAdapter() }
    /**
     * Sum of realPrice × num over the drugs, divided by 100. See calculateTotalPrice.
     */
    val mTotalPrice = MutableLiveData(0f) //总价格
    val mIsOutDoorDoctor = MutableLiveData(false) //是否为院外医生
    /**
     * Posted when a loaded template comes back with ok == false. mIsUploadError below is posted
     * instead when a submission fails.
     */
    val mIsUploadErrorStr = InitCheckLiveData("")  //上传错误信息
    val mIsUploadError = InitCheckLiveData("") //上传错误后的信息
    /**
     * Posted with the server's link only when a non-quick submission succeeds.
     */
    val mPrescriptionLinkAddress = InitCheckLiveData<String>() //处方的h5链接信息
    var mDoctorAdvice = InitCheckLiveData<String>() //医嘱......

    /**
     * The pre-check outputs below are posted for the UI to show. Each one that is posted also
     * posts forbidQuickUploadClick true.
     */
    val mDoseCheckResult = InitCheckLiveData<String>()
    val mHasIdCardDes = InitCheckLiveData<String>()
    val mRiskControlResult = InitCheckLiveData<String>()
    /**
     * Posted true when a submission attempt is stopped by a pre-check finding or an error, or
     * after a submit request returns.
     */
    val forbidQuickUploadClick = InitCheckLiveData<Boolean>()

    val mDrugBuyLimitResult = InitCheckLiveData<String>()

    //双向检查返回超标对应的药品ID
    private var mExceedingDoseItemId: Long? = null

    //校验药品信息
    private fun checkDrugParams(info: DrugInfo, position: Int): Boolean {
        // Checks the fields in a fixed order and stops at the first one missing, showing a toast
        // with a 1-based drug number. For example, position 0 with no usage gives a message about
        // drug 1's usage and returns false.
        when {
            info.drugUsage == null -> {
                ZernToast.showToast(App.context, "请选择药品${position + 1}的用法")
                return false
            }
            info.usageFrequencyName == null -> {
                ZernToast.showToast(App.context, "请选择药品${position + 1}的使用频次")
                return false
            }
            // The per-dose amount is only required when isSuitableNum() returns false.
            !info.isSuitableNum() && info.perNum == null -> {
                ZernToast.showToast(App.context, "请填写药品${position + 1}的每次用量")
                return false
            }
            info.perUnit == null -> {
                ZernToast.showToast(App.context, "请选择药品${position + 1}的每次用量单位")
                return false
            }
            info.dose == null -> {
                ZernToast.showToast(App.context, "请选择药品${position + 1}的用药天数")
                return false
            }
            info.num == null -> {
                ZernToast.showToast(App.context, "请填写药品${position + 1}的开药数量")
                return false
            }
            info.unit == null -> {
                ZernToast.showToast(App.context, "请选择药品${position + 1}的开药数量单位")
                return false
            }
        }
        return true
    }

    //提交前预检处方
    private fun preCheckPrescription() {
        // Needs addPrescription to have filled the bean first. The loading indicator is shown from
        // subscribe until the call ends, whether it succeeds or fails.
        if (mPrescriptionInfo.value != null) {
            PrescriptionRepository.prescriptionPreCheck(mPrescriptionInfo.value!!)
                .doOnSubscribe {
                    setShowLoading(true)
                }
                .doFinally {
                    setShowLoading(false)
                }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    preCheckResposneProcess(it)
                }, {
                    // A network or parse error shows its message and ends the attempt.
                    forbidQuickUploadClick.postValue(true)
                    ZernToast.showToast(App.context, it.message)
                })
        } else {
            forbidQuickUploadClick.postValue(true)
        }
    }

    private fun preCheckResposneProcess(data: NullableData<PrescriptionPreCheckResult?>) {
        // The buy-limit result is posted on its own and does not choose a branch. After it, the
        // branches take priority in this order: risk control, then dose check, then the ID-card
        // check. Upload happens only when none of them stops it.
        if (data.get() != null) {
            val riskControlResult = data.get()!!.riskControlResult
            val doseCheckResult = data.get()!!.doseCheckResult
            val hasIdCard = data.get()!!.hasIdCard
            val idCardCheckResult = data.get()!!.idCardCheckResult

            //药品限购
            val drugBuyLimitResult = data.get()!!.drugBuyLimitResult
            if (drugBuyLimitResult != null) {
                mDrugBuyLimitResult.postValue(drugBuyLimitResult)
                forbidQuickUploadClick.postValue(true)
            }

            //双向检查
            mExceedingDoseItemId = data.get()!!.itemId

            if (riskControlResult != null) {
                mRiskControlResult.postValue(riskControlResult)
                forbidQuickUploadClick.postValue(true)
            } else if (doseCheckResult != null || data.get()!!.itemId != null) {
                mDoseCheckResult.postValue(doseCheckResult)
                forbidQuickUploadClick.postValue(true)
            } else {
                // Quick prescriptions skip the ID-card check. Otherwise hasIdCard must be exactly
                // true, so null counts as having no ID card.
                if (isQuickPrescription) {
                    finallyUploadPrescription()
                }else{
                    if (hasIdCard ==true){
                        finallyUploadPrescription()
                    }else {
                        mHasIdCardDes.postValue(idCardCheckResult)
                        forbidQuickUploadClick.postValue(true)
                    }

                }
            }
        } else {
            // An empty pre-check payload cannot be judged, so the attempt ends here.
            ZernToast.showToast("参数错误,请重试")
            forbidQuickUploadClick.postValue(true)
        }
    }


    //检查参数
    fun checkParams(isPreview: Boolean): Boolean {
        // Preview skips the patient checks. Diagnosis and drugs are checked in both modes.
        if (!isPreview) {
            when {
                mPatientInfo.value == null -> {
                    ZernToast.showToast(App.context, "请完善患者信息")
                    return false
                }
                // A patient id is only required when there is no settlement and the prescription
                // is not quick. Both null and the -1 placeholder are rejected.
                mSettlementId.isNullOrEmpty() && !isQuickPrescription && (mPatientInfo.value!!.patientId == null) -> {
                    ZernToast.showToast(App.context, "获取信息出错,请重试")
                    return false
                }
                mSettlementId.isNullOrEmpty() && !isQuickPrescription && (mPatientInfo.value!!.patientId == -1L) -> {
                    ZernToast.showToast(App.context, "获取信息出错,请重试")
                    return false
                }
                mPatientInfo.value!!.name.isNullOrEmpty() -> {
                    ZernToast.showToast(App.context, "姓名不能为空")
                    return false
                }
                // One-character names are rejected. For example, a name of length 1 fails here.
                mPatientInfo.value!!.name!!.length < 2 -> {
                    ZernToast.showToast(App.context, "姓名需输入2-20位汉字")
                    return false
                }
                mPatientInfo.value!!.age == null -> {
                    ZernToast.showToast(App.context, "请输入患者年龄")
                    return false
                }
                // Age must fall in 1..200. So 0 and 201 are both rejected.
                mPatientInfo.value!!.age!! <= 0 -> {
                    ZernToast.showToast(App.context, "年龄不能为 0 ")
                    return false
                }
                mPatientInfo.value!!.age!! > 200 -> {
                    ZernToast.showToast(App.context, "请输入正确的年龄")
                    return false
                }
                mPatientInfo.value!!.sex == null -> {
                    ZernToast.showToast(App.context, "请选择患者性别")
                    return false
                }
                // A sex value whose display text equals the "choose sex" placeholder string counts
                // as not chosen.
                mPatientInfo.value!!.getPatientSexStr() == App.context.getString(R.string.prescription_choose_sex) -> {
                    ZernToast.showToast(App.context, "请选择患者性别")
                    return false
                }
                // Trimming first means a complaint made only of spaces counts as empty.
                mPatientInfo.value!!.patientComplaint?.trim().isNullOrEmpty() -> {
                    ZernToast.showToast(App.context, "主诉不能为空")
                    return false
                }
            }
        }
        when {
            // The diagnosis list must have at least one entry.
            mIllnessDiagnosis.value.isNullOrEmpty() -> {
                ZernToast.showToast(App.context, "请输入疾病诊断")
                return false
            }
            mSelectedDrugListAdapter.data.isNullOrEmpty() -> {
                ZernToast.showToast(App.context, "请添加药品")
                return false
            }
            // Every drug is checked in list order. The first invalid one stops the loop and
            // returns false.
            mSelectedDrugListAdapter.data.size > 0 -> {
                mSelectedDrugListAdapter.data.let {
                    for (position in it.indices) {
                        if (!checkDrugParams(it[position], position)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Shared response handler for the add, replace and quick submissions. On ok, a quick
     * prescription posts its id and the others post the link. On failure, each returned item is
     * matched by itemId against the submitted list. Matches the rules treat as unusable are
     * removed, and the rest get a stock warning message. The list is then shown again, the total
     * recomputed, and the server message posted.
     */
    private fun processAddOrReplacePrescription(
        data: NullableData<PrescriptionResponseBean?>,
        bean: AddOrReplacePrescriptionBean?
    ) {
        if (!data.isEmpty()) {
            val result = data.get()
            if (result != null) {
                if (result.ok) {
                    if (isQuickPrescription) mPrescriptionId.postValue(result.id?.toLong() ?: -1L)
                    if (!isQuickPrescription) mPrescriptionLinkAddress.postValue(result.linkAddress)
                } else {
                    val itemList = result.itemList
                    val selectItemList = bean?.itemList
                    val errorMessage = result.message ?: ""
                    if (itemList != null) {
                        itemList.forEachIndexed { _, item ->
                            if (selectItemList != null) {
                                selectItemList.iterator().let {
                                    while (it.hasNext()) {
                                        it.next().let { it1 ->
                                            if (item.itemId == it1.itemId) {
                                                // For an out-of-hospital doctor, status 2 or 3, or
                                                // stock 0, removes the drug. Otherwise only status 2
                                                // or 3 removes it. For example, status 1 with stock
                                                // 0 is removed for an out-of-hospital doctor but
                                                // only marked for others.
                                                if (mIsOutDoorDoctor.value == true) {
                                                    if (item.status != 2 && item.status != 3 && item.stock != 0) {
                                                        it1.drugErrorMessage =
                                                            "库存不足，请调整用法用量"
                                                    } else {
                                                        // Removing through the iterator is what allows
                                                        // deleting while iterating over the submitted list.
                                                        it.remove()
                                                    }
                                                } else {
                                                    if (item.status != 2 && item.status != 3) {
                                                        it1.drugErrorMessage =
                                                            "库存不足，请调整用法用量"
                                                    } else {
                                                        it.remove()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Shows the submitted list after the removals and markings, so the doctor sees
                    // exactly what must be changed.
                    mSelectedDrugListAdapter.setList(selectItemList)
                    calculateTotalPrice()
                    mIsUploadError.postValue(errorMessage)
                }
            }
        }
    }

    /**
     * Submission path for quick prescriptions. finallyUploadPrescription chooses it when
     * isQuickPrescription is set.
     */
    private fun quickPrescriptionAndUploadPrescription() {
        if (mPrescriptionInfo.value != null) {
            mPrescriptionInfo.value?.let { bean ->
                PrescriptionRepository.quickPrescriptionAndUploadPrescription(bean)
                    .doOnSubscribe {
                        setShowLoading(true)
                    }
                    .doFinally {
                        setShowLoading(false)
                    }
                    .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                    .subscribe({
                        forbidQuickUploadClick.postValue(true)
                        processAddOrReplacePrescription(it, bean)
                    }, {
                        forbidQuickUploadClick.postValue(true)
                        ZernToast.showToast(App.context, it.message)
                    })
            }
        } else {
            forbidQuickUploadClick.postValue(true)
        }
    }

    /**
     * Submission path for a new prescription. It is used when there is no replace id.
     */
    private fun upLoadPrescription() {
        if (mPrescriptionInfo.value != null) {
            mPrescriptionInfo.value?.let { bean ->
                PrescriptionRepository.prescriptionAdd(bean)
                    .doOnSubscribe {
                        setShowLoading(true)
                    }
                    .doFinally {
                        setShowLoading(false)
                    }
                    .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                    .subscribe({
                        forbidQuickUploadClick.postValue(true)
                        processAddOrReplacePrescription(it, bean)
                    }, {
                        forbidQuickUploadClick.postValue(true)
                        ZernToast.showToast(App.context, it.message)
                    })
            }
        } else {
            forbidQuickUploadClick.postValue(true)
        }

    }

    /**
     * Fetches a template's detail by id. The overload below then applies it to the screen.
     */
    private fun replacePageWithTemplate(l: Long) {
        PrescriptionRepository.getPrescriptionTemplateDetail(l)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                replacePageWithTemplate(it)
            }, {
                ZernToast.showToast(App.context, it.message)
            })
    }

    /**
     * The template's illness list always replaces the diagnosis, even when it is null. When ok is
     * false, the drug list is rebuilt: items whose num is above their stock are marked, and items
     * with status 2 or 3 are dropped. For example, num 5 with stock 3 and status 1 is kept but
     * marked. An ok of null or true takes the plain setList branch.
     */
    private fun replacePageWithTemplate(data: NullableData<PrescriptionTemplateBean?>) {
        if (!data.isEmpty()) {
            val result: PrescriptionTemplateBean? = data.get()
            if (result != null) {
                val errorMessage = result.message ?: ""
                data.get()!!.illness.let {
                    mIllnessDiagnosis.value = it
                }
                if (result.ok == false) {
                    mSelectedDrugListAdapter.data.clear()
                    result.itemList?.forEach { bean ->
                        val itemNum = bean.num?.toLong() ?: 0L
                        val stock = bean.stock
                        if (stock != null) {
                            if (itemNum > stock.toLong()) {
                                bean.drugErrorMessage =
                                    "库存不足，请调整用法用量"
                            }
                        }
                        if (bean.status != 2 && bean.status != 3) {
                            mSelectedDrugListAdapter.data.add(bean)
                        }
                    }
                    // Direct edits to the adapter's data list need this call before the list
                    // redraws.
                    mSelectedDrugListAdapter.notifyDataSetChanged()
                    mIsUploadErrorStr.postValue(errorMessage)
                } else {
                    mSelectedDrugListAdapter.setList(result.itemList)
                }

            }
            // Runs whenever the payload is not empty, including when the bean inside is null.
            calculateTotalPrice()
        }
    }

    /**
     * Submission path used when the screen was opened with a replace id.
     */
    private fun replacePrescription() {
        val bean = mPrescriptionInfo.value
        if (bean != null) {
            PrescriptionRepository.prescriptionReplace(bean)
                .doOnSubscribe {
                    setShowLoading(true)
                }
                .doFinally {
                    setShowLoading(false)
                }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    forbidQuickUploadClick.postValue(true)
                    processAddOrReplacePrescription(it, bean)
                }, {
                    forbidQuickUploadClick.postValue(true)
                    ZernToast.showToast(App.context, it.message)
                })
        }

    }

    /**
     * Multiplies realPrice by num as Long values, adds each product into a Float, then divides by
     * 100. For example, realPrice 1250 with num 2 gives 2500, and the total becomes 25.0. Missing
     * values count as 0.
     */
    fun calculateTotalPrice() {
        var tempPrice = 0f
        mSelectedDrugListAdapter.data.forEach {
            tempPrice += (it.realPrice ?: 0L) * (it.num?.toLong() ?: 0L)
        }
        mTotalPrice.value = tempPrice / 100f
    }

    override fun requestInitData() {}

    /**
     * Reads every argument before choosing what to load. Quick prescriptions stop right after the
     * flags and do no prefill. Otherwise -1 ids become null in the request bean. Then exactly one
     * source runs, with this priority: settlement, replace, continuation (skipped on channel 7),
     * and last the patient's latest info.
     */
    override fun handleArguments(bundle: Bundle?) {
        patientId = bundle?.getLong(KEY_PATIENT_ID, -1)
        imGroupId = bundle?.getLong(KEY_IM_GROUP_ID, -1)
        hasChinesePermission = bundle?.getBoolean("showChinese", true) ?: true
        mSettlementId = bundle?.getString(KEY_SETTLEMENT_ID, "")
        mContinuousPrescriptionId = bundle?.getString(KEY_CONTINUOUS_PRESCRIPTION_ID, "")
        // Announces the settlement id to other listeners on the event bus as soon as it is known.
        if (!mSettlementId.isNullOrEmpty()) LiveEventBus.get(EVENT_SETTLEMENT_ID, String::class.java).post(mSettlementId)
        replaceId = bundle?.getString(KEY_REPLACE_ID, "")
        mIsOutDoorDoctor.value = mDoctorInfo?.isOutsideDoctor
        hasChinesePermission = hasChinesePermission && mDoctorInfo?.canTraditionalPrescribe == 1
        isQuickPrescription = bundle?.getBoolean(KEY_IS_QUICK_PRESCRIPTION, false) ?: false
        mCurrentPrescriptionChannel.value = bundle?.getInt(KEY_CURRENT_PRESCRIPTION_CHANNEL, -1)
        if (isQuickPrescription) return //快捷开处方
        // The ids go into the request bean before any prefill, so later responses can overwrite
        // patientId.
        mPrescriptionInfo.value?.imGroupId = if (imGroupId != -1L) imGroupId else null
        mPrescriptionInfo.value?.patientId = if (patientId != -1L) patientId else null
        mPrescriptionInfo.value?.channel = if (mCurrentPrescriptionChannel.value != -1) mCurrentPrescriptionChannel.value else null
        when {
            !mSettlementId.isNullOrEmpty() -> reqeustSettlement(mSettlementId!!)
            !replaceId.isNullOrEmpty() -> requestReplace(replaceId!!)
            // On channel 7 a continuation id is ignored and the patient-info query runs instead.
            !mContinuousPrescriptionId.isNullOrEmpty() && mCurrentPrescriptionChannel.value != 7 -> requestContinuousPrescription(
                mContinuousPrescriptionId!!
            )
            else -> requestLatestPatientInfo(
                mPrescriptionInfo.value?.patientId,
                imGroupId, mCurrentPrescriptionChannel.value
            )
        }
    }

    /**
     * Loads the drugs and patient details tied to a settlement id.
     */
    private fun reqeustSettlement(id: String) {
        PrescriptionRepository.queryDrugSettlement(id)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                reqeustSettlementResult(it)
            }, {
                ZernToast.showToast(App.context, it.message)
            })
    }

    /**
     * patientId is only overwritten when the settlement carries one, so an id from the arguments
     * survives. The patient fields are copied in and the object posted again. The total is
     * recomputed even when the payload is empty.
     */
    private fun reqeustSettlementResult(data: NullableData<AddOrReplacePrescriptionBean?>) {
        if (!data.isEmpty()) {
            if (data.get()?.patientId != null) {
                mPrescriptionInfo.value?.patientId = data.get()?.patientId
                mPatientInfo.value?.patientId = data.get()?.patientId
            }
            mPatientInfo.value?.name = data.get()?.patientName
            mPatientInfo.value?.sex = data.get()?.patientSex
            mPatientInfo.value?.age = data.get()?.patientAge
            mPatientInfo.value?.patientComplaint = data.get()?.patientComplaint
            mPatientInfo.postValue(mPatientInfo.value)
            mIllnessDiagnosis.value = data.get()?.illness
            mSelectedDrugListAdapter.setList(data.get()?.itemList)
        }
        calculateTotalPrice()
    }

    /**
     * Loads an existing prescription so that it can be replaced.
     */
    private fun requestReplace(id: String) {
        PrescriptionRepository.getPrescriptionDetail(id)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                requestReplaceResult(it)
            }, {
                ZernToast.showToast(App.context, it.message)
            })
    }

    /**
     * Keeps the server's prescription id in the request bean, which marks the submission as a
     * replacement. It also copies the medical advice, which the settlement prefill does not.
     */
    private fun requestReplaceResult(data: NullableData<AddOrReplacePrescriptionBean?>) {
        if (!data.isEmpty()) {
            mPrescriptionInfo.value?.id = data.get()?.id
            mPrescriptionInfo.value?.patientId = data.get()?.patientId
            mPatientInfo.value?.patientId = data.get()?.patientId
            mPatientInfo.value?.name = data.get()?.patientName
            mPatientInfo.value?.sex = data.get()?.patientSex
            mPatientInfo.value?.age = data.get()?.patientAge
            mPatientInfo.value?.patientComplaint = data.get()?.patientComplaint
            mPatientInfo.postValue(mPatientInfo.value)
            mIllnessDiagnosis.value = data.get()?.illness
            mSelectedDrugListAdapter.setList(data.get()?.itemList)
            mDoctorAdvice.value = data.get()?.medicalAdvice
            calculateTotalPrice()
        }
    }

    //获取继续开药信息
    private fun requestContinuousPrescription(id: String) {
        PrescriptionRepository.getPrescriptionDetail(id)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                requestContinuousPrescriptionResult(it)
            }, {
                ZernToast.showToast(App.context, it.message)
            })
    }

    private fun requestContinuousPrescriptionResult(data: NullableData<AddOrReplacePrescriptionBean?>) {
        if (!data.isEmpty()) {
            // A continued prescription is a new one, so the source prescription's id is not kept.
            mPrescriptionInfo.value?.id = null
            mPrescriptionInfo.value?.patientId = data.get()?.patientId
            mPatientInfo.value?.patientId = data.get()?.patientId
            mPatientInfo.value?.name = data.get()?.patientName
            mPatientInfo.value?.sex = data.get()?.patientSex
            mPatientInfo.value?.age = data.get()?.patientAge
            mPatientInfo.value?.patientComplaint = data.get()?.patientComplaint
            mPatientInfo.postValue(mPatientInfo.value)
            mIllnessDiagnosis.value = data.get()?.illness
            mSelectedDrugListAdapter.setList(data.get()?.itemList)
            mDoctorAdvice.value = data.get()?.medicalAdvice
            calculateTotalPrice()
        }
    }

    /**
     * Does nothing unless both ids are non-null. The ids are sent as strings together with the
     * channel.
     */
    private fun requestLatestPatientInfo(
        patientId: Long?,
        imGroupId: Long?,
        channelType: Int?
    ) {
        if (patientId != null && imGroupId != null)
            PrescriptionRepository.prescriptionQueryPatientInfo(
                patientId.toString(),
                imGroupId.toString(), channelType
            )
                .doOnSubscribe {
                    setShowLoading(true)
                }
                .doFinally {
                    setShowLoading(false)
                }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    requestLatestPatientInfoResult(it)
                }, {
                    it.printStackTrace()
                    ZernToast.showToast(App.context, it.message)
                })
    }

    /**
     * Replaces the whole patient object with the fetched one. The diagnosis is taken from it only
     * when it carries an illness list.
     */
    private fun requestLatestPatientInfoResult(data: NullableData<PrescriptionPatientBasicInfoBean?>) {
        if (!data.isEmpty()) {
            mPatientInfo.value = data.get()
            if (mPatientInfo.value?.illness != null) mIllnessDiagnosis.postValue(mPatientInfo.value!!.illness)
        }
    }

    //保存模板
    fun saveTemplate(dialogManager: IDialog, isChinese: Boolean = false) {
        if (!mTemplateName.value.isNullOrEmpty()) {
            if (isChinese) ZyFlutterChannel.callSaveChineseHerbTemplate(mTemplateName.value)
            else {
                val bean = PrescriptionTemplateBean()
                bean.name = mTemplateName.value
                bean.illness = mIllnessDiagnosis.value
                bean.itemList = mSelectedDrugListAdapter.data as ArrayList<DrugInfo>
                PrescriptionRepository.createPrescriptionTemplate(bean)
                    .doOnSubscribe {
                        setShowLoading(true)
                    }
                    .doFinally {
                        setShowLoading(false)
                    }
                    .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                    .subscribe({
                        ZernToast.showToast(App.context, "保存成功")
                        dialogManager.dismiss()
                    }, {
                        ZernToast.showToast(App.context, it.message)
                    })
            }
        } else {
            ZernToast.showToast(App.context, "请输入模板标题")
        }
    }

    /**
     * Opens the usage page for the first drug whose itemId matches the flagged one, then clears
     * the flag so a second call does nothing. The return inside the inline forEachIndexed leaves
     * the whole function. If nothing matches, the flag stays set.
     */
    fun editExceedingDoseItem(context: Context) {
        if (mExceedingDoseItemId != null) {
            mSelectedDrugListAdapter.data.forEachIndexed { index, drugInfo ->
                if (drugInfo.itemId == mExceedingDoseItemId) {
                    gotoEditDrugPage(context, drugInfo, index)
                    mExceedingDoseItemId = null
                    return
                }
            }
        }
    }

    /**
     * The final step after a clean pre-check. The quick path is used as is. Otherwise the
     * settlement id is attached as a Long when present, and the replace id decides between replace
     * and add.
     */
    fun finallyUploadPrescription() {
        if (isQuickPrescription) {
            quickPrescriptionAndUploadPrescription()
        } else {
            if (!mSettlementId.isNullOrEmpty()) {
                mPrescriptionInfo.value?.settlementId = mSettlementId?.toLong()
            }
            if (replaceId.isNullOrEmpty()) {
                upLoadPrescription()
            } else {
                replacePrescription()
            }
        }
    }


    /********************************************************************************
     ********************************************************************************
     *********************************处方的填写****************************************************
     ********************************************************************************
     ********************************************************************************/

    //进行创建处方数据
    fun addPrescription() {
        // Copies the screen state into the request bean, records a tracking event, and starts the
        // pre-check. It does not validate; checkParams is a separate call.
        mPrescriptionInfo.value?.patientName =
            mPatientInfo.value?.name
        mPrescriptionInfo.value?.patientAge = mPatientInfo.value?.age
        mPrescriptionInfo.value?.patientSex = mPatientInfo.value?.sex
        mPrescriptionInfo.value?.patientComplaint = mPatientInfo.value?.patientComplaint
        mPrescriptionInfo.value?.illness = mIllnessDiagnosis.value
        mPrescriptionInfo.value?.itemList = mSelectedDrugListAdapter.data
        mPrescriptionInfo.value?.medicalAdvice = mDoctorAdvice.value
        if (isQuickPrescription) {
            TrackerController.pushEvent("zyys-click-quickRp-submit")
        } else {
            TrackerController.pushEvent("zyys-click-index-im-prescription-tj")
        }
        preCheckPrescription()
    }

    //点击跳转选择模板页面
    fun gotoSelectTemplatePage(activity: FragmentActivity) {
        // The template list reports the chosen id back through onPageResult under
        // REQEUST_CODE_SELECT_TEMPLATE.
        PrescriptionTemplateListActivity.startActivityForResult(
            activity,
            1,
            REQEUST_CODE_SELECT_TEMPLATE
        )
    }

    //添加疾病诊断
    fun gotoEditDiseaseDiagnosisPage(activity: FragmentActivity) {
        // The current diagnosis list goes to the diagnosis page so it can be edited there. The
        // list that comes back replaces it in onPageResult.
        val bundle = Bundle()
        mIllnessDiagnosis.value?.let {
            bundle.addRouterParam(
                RouterConstant.DiseaseDiagnosis.illnessList,
                IllnessDiagnosisResultBean(it)
            )
        }
        val intent = Intent(activity, DiseaseDiagnosisActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(
            intent,
            REQUEST_CODE_EDIT_DISEASE_DIAGNOSIS
        )
    }

    //添加药品
    fun gotoAddDrugPage(context: Context, list: List<DrugInfo>) {
        // The page receives the list through a shared pool holding a WeakReference, not through
        // intent extras. clearTempPool resets the pool.
        PrescriptionDrugListTempPool.setPrescriptionDrugListTemp(WeakReference(list))
        // Channel 7 needs the patient's illness text, which is passed on together with the
        // channel. Without it the page is not opened and a toast is shown.
        if (mCurrentPrescriptionChannel.value == 7) {
            if (!mPatientInfo.value?.illnessStr.isNullOrEmpty()) {
                startActivityForResult(
                    Intent(
                        context,
                        SelectDrugForPrescriptionActivity::class.java
                    ).putExtra(KEY_ILLNESS_STR, mPatientInfo.value?.illnessStr)
                        .putExtra(
                            KEY_CURRENT_PRESCRIPTION_CHANNEL,
                            mCurrentPrescriptionChannel.value!!
                        ),
                    REQUEST_CODE_ADD_DRUG
                )
            } else {
                ZernToast.showToast("获取患者疾病诊断信息错误,请退出页面重试")
            }
        } else {
            startActivityForResult(
                Intent(
                    context,
                    SelectDrugForPrescriptionActivity::class.java
                ),
                REQUEST_CODE_ADD_DRUG
            )

        }
    }

    //清除暂存值
    fun clearTempPool() {
        PrescriptionDrugListTempPool.setPrescriptionDrugListTemp(null)
    }

    //进入药品修改页
    fun gotoEditDrugPage(
        context: Context,
        drugInfo: DrugInfo,
        position: Int
    ) {
        // Sends the drug, its list position and the channel. onPageResult uses the returned
        // position to replace that same entry.
        val bundle = Bundle()
            .addRouterParam(
                RouterConstant.DrugUsageModify.drugInfo,
                drugInfo
            )
            .addRouterParam(
                RouterConstant.DrugUsageModify.drugListPos,
                position
            )
            .addRouterParam(
                RouterConstant.Pharmacy.keyCurrentPrescriptionChannel,
                mCurrentPrescriptionChannel.value
            )
        val intent = Intent(context, DrugUsageActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(
            intent,
            REQUEST_CODE_MODIFY_DRUG_INFO
        )
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each branch acts only on RESULT_OK, so a cancelled child page leaves the state
        // unchanged.
        super.onPageResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_EDIT_DISEASE_DIAGNOSIS -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    val result = RouterConstant.DiseaseDiagnosis.illnessList.get(bundle)
                    mIllnessDiagnosis.value = result?.illnessList
                }
            }
            REQUEST_CODE_ADD_DRUG -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    (bundle?.getParcelable("SingleDrugInfo") as DrugInfo?)?.let {
                        mSelectedDrugListAdapter.addData(
                            it
                        )
                    }
                    calculateTotalPrice()
                }
            }

            REQUEST_CODE_MODIFY_DRUG_INFO -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    val drugInfo = bundle?.getParcelable<DrugInfo>("SingleDrugInfo")
                    val selectedDrugPos =
                        bundle?.getInt("SelectedDrugPos", -1)
                    // The edited drug replaces the entry at the returned position only when that
                    // position is not -1 and the drug is present.
                    if (selectedDrugPos != null && selectedDrugPos != -1) {
                        if (drugInfo != null) {
                            mSelectedDrugListAdapter.setData(selectedDrugPos, drugInfo)
                        }
                    }
                    calculateTotalPrice()
                }
            }

            REQEUST_CODE_SELECT_TEMPLATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // -1 means no template was chosen. Otherwise the template detail is fetched
                    // and applied.
                    val templateId = data?.extras?.getLong("result_key_select_id", -1L)
                    // 重新请求模版详情
                    if (templateId != null && templateId != -1L)
                        replacePageWithTemplate(templateId)
                }
            }
        }
    }

    //预览处方
    fun previewPrescription(view: View) {
        // Fills the request bean the way addPrescription does, except for the complaint, and also
        // adds the doctor's first-level department. The bean is handed to the web layer under a
        // key, and the preview page is opened without any pre-check.
        mPrescriptionInfo.value?.patientName =
            mPatientInfo.value?.name
        mPrescriptionInfo.value?.patientAge = mPatientInfo.value?.age
        mPrescriptionInfo.value?.patientSex = mPatientInfo.value?.sex
        mPrescriptionInfo.value?.illness = mIllnessDiagnosis.value
        mPrescriptionInfo.value?.itemList = mSelectedDrugListAdapter.data
        mPrescriptionInfo.value?.medicalAdvice = mDoctorAdvice.value
        //设置科室
        mDoctorInfo?.let {
            val docDeptName = it.markingDepartmentLevel1
            mPrescriptionInfo.value?.doctorDeptName = docDeptName
        }
        LanvavioManagerHelper.getInstance()
            .getLanvavioProxyHelper()
            .putNativeData(
                "onlinePrescriptionPreview",
                mPrescriptionInfo.value
            )
        LanvavioWebActivity.show(view.context, H5Api.PRESCRIPTION_PREVIEW)
    }
}
