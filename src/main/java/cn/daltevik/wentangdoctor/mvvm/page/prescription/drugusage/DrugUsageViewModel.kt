/*
 * Backs a screen where a doctor sets how one prescribed drug is taken: route, frequency, per-dose
 * amount and unit, days, quantity and its unit. handleArguments and requestInitData read the
 * routed bundle and fill the LiveData fields from a passed DrugInfo. They then fetch the server's
 * record for the drug, which either fills an empty form or supplies a standard per-dose amount,
 * and after that fetch option lists that default any still-empty units. On submit,
 * checkParamsAndSetResult copies each field into mUploadDrugInfo, validates it in order and asks
 * the server to check stock and usage; successfulBackData returns the edited DrugInfo as the page
 * result. unitConversion rescales the entered per-dose amount and the standard amount together
 * when the per-dose unit changes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CheckUsageDetailBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CheckUsageDetailResponseBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.DrugUsageSelectionsBean
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.GoodItem
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository
import cn.daltevik.wentangdoctor.utils.PatternUtils

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.autoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel

import java.util.regex.Pattern

class DrugUsageViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    /**
     * Source channel for the current prescription, read from the bundle with -1 when absent, and
     * sent with every drug query and with the stock check.
     */
    var mCurrentPrescriptionChannel: Int? = null


    /**
     * Drug id from the route; -1 means none was passed, and the init paths then take this as entry
     * from the home page and look the drug up by mUploadDrugInfo.itemId instead.
     */
    private var mDrugId: Long = -1
    /**
     * Position of the drug in the caller's list, returned unchanged as "SelectedDrugPos"; -1 makes
     * requestInitData show an error when there is also no drug id.
     */
    private var mSelectedPos = -1


    /**
     * Last option lists received from the server; processDrugSelection takes the first entry of
     * each list as a default.
     */
    var mSelectionBean: DrugUsageSelectionsBean? = null
    /**
     * The DrugInfo that is edited and returned; observerPageWithUsage may replace it wholesale,
     * and checkDrugStockAndStatus sends nothing while its itemId is -1.
     */
    var mUploadDrugInfo = DrugInfo(-1)

    //病人ID
    var mPatientId: Long? = -1
    /**
     * Sent only with the drug lookup made after the stock check passes; the lookup in
     * requestDrugInfo sends null instead.
     */
    var mSettlementId = ""

    val mPageStatus = MutableLiveData<Boolean>(false)          //为true，从首页进来
    /**
     * Receives the server's DrugInfo after the stock check comes back empty; stays null until
     * then.
     */
    val mCheckDrugStatus = MutableLiveData<DrugInfo?>(null)

    /**
     * These LiveData hold the form as text; checkParamsAndSetResult reads them and parses numbers
     * itself, while observerPageWithUsage and processDrugSelection write them with postValue.
     */
    val mDrugName = MutableLiveData<String>("")
    val mDrugMainImg = MutableLiveData<String>("")
    val mDrugEnterprise = MutableLiveData<String>("")
    val mDrugSpec = MutableLiveData<String>("")
    val mDrugUsage = MutableLiveData<String>("")
    val mDrugFrequency = MutableLiveData<String>("")
    val mDrugPernum = MutableLiveData<String>("")               //每次用量
    val mDrugPernumUnit = MutableLiveData<String>("")
    val mDrugDose = MutableLiveData<String>("")
    val mDrugPrescribenum = MutableLiveData<String>("")         //开药数量
    val mDrugPrescribenumUnit = MutableLiveData<String>("")
    /**
     * Copied from a DrugInfo only when its stock is non-null, so a missing stock leaves the
     * previous value.
     */
    val mDrugStock = MutableLiveData<Long?>(null)
    /**
     * Receives the server's answer when the stock and usage check returns data instead of an empty
     * result; the drug lookup is then skipped.
     */
    val mCheckUsageDetailResponseBean = MutableLiveData<CheckUsageDetailResponseBean?>(null)

    //标准用量
    var mRemoteDrugPerNum: Float? = null
    /**
     * Together with mRemoteDrugPerNum this sets the per-dose ceiling in checkParamsAndSetResult.
     * With a standard of 0.5 and the default multiple 3, anything above 1.5 is refused.
     * mRemoteDrugPerNum is kept in whatever unit is shown, because unitConversion rescales it
     * along with the entered amount.
     */
    private val drugNumMultiple: Float            //每次用量允许超过标准用量几倍
    private val drugMaxDose: Int                  //最大用药天数，默认90天

    /**
     * Both limits are read once from the remote global config when the ViewModel is created; a
     * null config or null field falls back to 90 days and 3 times.
     */
    init {
        //用药天数 && 每次用量倍数
        drugMaxDose =
            LoginInfoUtil.getRemoteGlobalConfig()?.prescriptionMedicationDay ?: 90
        drugNumMultiple =
            LoginInfoUtil.getRemoteGlobalConfig()?.prescriptionPerNumMultiple ?: 3f

    }


    /**
     * Sends the current drug id and quantity as a one-item list, with the patient and the channel,
     * to the server's usage check. An empty result leads to a fresh lookup of the drug with the
     * settlement id, published on mCheckDrugStatus. A non-empty result is published on
     * mCheckUsageDetailResponseBean instead.
     */
    private fun checkDrugStockAndStatus() {
        // itemId -1 means no real drug is loaded, so no request is sent and neither LiveData
        // changes.
        if (mUploadDrugInfo.itemId == -1L) return
        val item = GoodItem(mUploadDrugInfo.itemId, mUploadDrugInfo.num)
        val goodList = ArrayList<GoodItem>()
        goodList.add(item)
        val bean = CheckUsageDetailBean(mPatientId, mCurrentPrescriptionChannel, goodList)
        PrescriptionRepository.checkUsageDetail(bean)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .autoDispose(getAutoDisposeProvider())
            .subscribe({
                // An empty NullableData is the passing case; only then is the drug record
                // requested.
                if (it.isEmpty()) {

                    PrescriptionRepository.queryDrugUsageById(
                        mUploadDrugInfo.itemId,
                        mSettlementId,
                        mCurrentPrescriptionChannel
                    )
                        .doOnSubscribe {
                            setShowLoading(true)
                        }
                        .doFinally {
                            setShowLoading(false)
                        }
                        .autoDispose(getAutoDisposeProvider())
                        .subscribe({ drugInfo ->
                            if (!drugInfo.isEmpty()) {
                                mCheckDrugStatus.postValue(drugInfo.get())
                            }

                        }, {
                            // Failures toast only when the error carries a message; a message-less
                            // error is silent.
                            it.message?.let { msg -> showToast(msg) }
                        })

                } else {
                    mCheckUsageDetailResponseBean.postValue(it.get())
                }


            }, {
                it.message?.let { msg -> showToast(msg) }
            })


    }


    /**
     * True only when all five usage fields of the given DrugInfo are null or empty, meaning
     * nothing about usage has been filled in yet; one filled field makes it false. The parameter
     * shadows the property of the same name.
     */
    private fun checkDrugUseage(mUploadDrugInfo: DrugInfo): Boolean {
        return mUploadDrugInfo.drugUsage.isNullOrEmpty() &&
                mUploadDrugInfo.usageFrequencyName.isNullOrEmpty() &&
                mUploadDrugInfo.perNum.isNullOrEmpty() &&
                mUploadDrugInfo.perUnit.isNullOrEmpty() &&
                mUploadDrugInfo.unit.isNullOrEmpty()
    }


    /**
     * 截取有效位数
     */
    private fun getDrugPerNum(drugPerNum: String, count: Int = 3): String {
        // Truncates, without rounding, to at most count digits after the dot. "1.23456" has its
        // dot at index 1, so it is cut at index 5 and becomes "1.234". "1.23", "1.234" and strings
        // with no dot come back as they are.
        if (drugPerNum.isEmpty()) {
            return drugPerNum
        }
        val anInt = drugPerNum.indexOf(".")
        if (anInt == -1) {
            return drugPerNum
        }
        if ((anInt + count + 1) >= drugPerNum.length) {
            return drugPerNum
        }

        return drugPerNum.substring(0, (anInt + count + 1))
    }

    /**
     * 向上取整为 整数
     */
    private fun getDrugPerNumForInt(mgNum: Double): Int {
        // Rounds a positive value up to the next whole number, e.g. 2.4 becomes 3 and 2.0 stays 2,
        // so an amount converted into a custom unit is never shown smaller than it is.
        return if (isInt(mgNum)) {
            mgNum.toInt()
        } else {
            mgNum.toInt() + 1
        }
    }


    /**
     * Exact match after lowercasing, so "G" passes but surrounding spaces make it fail.
     */
    private fun isG(key: String): Boolean {
        if (key.lowercase() != "g" && key.lowercase() != "克") {
            return false
        }
        return true
    }

    /**
     * Same rule as isG: "MG" passes, "mg " does not.
     */
    private fun isMg(key: String): Boolean {
        if (key.lowercase() != "mg" && key.lowercase() != "毫克") {
            return false
        }
        return true
    }


    /**
     * Makes the given DrugInfo the one being edited, then copies each field to its LiveData. Null
     * or empty fields are skipped rather than posted, so a field already on screen keeps its old
     * value. postValue applies later on the main thread, so reading these LiveData right after
     * this call may still see old values.
     */
    private fun observerPageWithUsage(mUploadDrugInfo: DrugInfo) {
        this.mUploadDrugInfo = mUploadDrugInfo
        if (!mUploadDrugInfo.drugName.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugName.postValue(mUploadDrugInfo.drugName)
        }
        if (!mUploadDrugInfo.mainImg.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugMainImg.postValue(mUploadDrugInfo.mainImg)
        }
        if (!mUploadDrugInfo.enterprise.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugEnterprise.postValue(mUploadDrugInfo.enterprise)
        }
        if (!mUploadDrugInfo.spec.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugSpec.postValue(mUploadDrugInfo.spec)
        }
        if (!mUploadDrugInfo.drugUsage.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugUsage.postValue(mUploadDrugInfo.drugUsage)
        }
        if (!mUploadDrugInfo.usageFrequencyName.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugFrequency.postValue(mUploadDrugInfo.usageFrequencyName)
        }

        // 每次用量
        if (!mUploadDrugInfo.perNum.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugPernum.postValue(mUploadDrugInfo.perNum)
        }
        //每次用量单位
        if (!mUploadDrugInfo.perUnit.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugPernumUnit.postValue(mUploadDrugInfo.perUnit)
        }
        //服药天数
        if (!mUploadDrugInfo.dose.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugDose.postValue(mUploadDrugInfo.dose)
        }

        //开药数量
        if (!mUploadDrugInfo.num.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugPrescribenum.postValue(mUploadDrugInfo.num)
        }
        //开药单位
        if (!mUploadDrugInfo.unit.isNullOrEmpty()) {
            this@DrugUsageViewModel.mDrugPrescribenumUnit.postValue(mUploadDrugInfo.unit)
        }

        if (mUploadDrugInfo.stock != null) {
            this@DrugUsageViewModel.mDrugStock.postValue(mUploadDrugInfo.stock)
        }

    }

    /**
     * Stores the option lists and fills four fields with the first option of their list. This
     * happens only where the field is still empty and the list is non-empty, so values from a
     * passed or fetched DrugInfo are never overwritten. An empty NullableData leaves everything as
     * it was.
     */
    private fun processDrugSelection(selectionBean: NullableData<DrugUsageSelectionsBean?>) {
        if (!selectionBean.isEmpty()) {
            selectionBean.get()?.let {
                mSelectionBean = it
                //用法 及 使用频次
                val usage = it.usage
                val frequency = it.frequency
                if (this@DrugUsageViewModel.mDrugUsage.value.isNullOrEmpty()
                    && usage != null
                ) {
                    if (usage.isNotEmpty()) {
                        this@DrugUsageViewModel.mDrugUsage.postValue(usage[0])
                    }
                }
                if (this@DrugUsageViewModel.mDrugFrequency.value.isNullOrEmpty()
                    && frequency != null
                ) {
                    if (frequency.isNotEmpty()) {
                        this@DrugUsageViewModel.mDrugFrequency.postValue(frequency[0])
                    }
                }


                //每次用量单位 及 开药单位,默认为 选项内第一个
                val perunit = it.perUnit
                val unit = it.unit
                if (this@DrugUsageViewModel.mDrugPernumUnit.value.isNullOrEmpty()
                    && perunit != null
                ) {
                    if (perunit.isNotEmpty()) {
                        this@DrugUsageViewModel.mDrugPernumUnit.postValue(perunit[0])
                    }
                }
                if (this@DrugUsageViewModel.mDrugPrescribenumUnit.value.isNullOrEmpty()
                    && unit != null
                ) {
                    if (unit.isNotEmpty()) {
                        this@DrugUsageViewModel.mDrugPrescribenumUnit.postValue(unit[0])
                    }
                }
            }
        }
    }

    /**
     * Looks up the drug by id, without a settlement id. A numeric perNum in the answer becomes the
     * standard per-dose amount. If the form has no usage yet, the whole answer becomes the form.
     * Otherwise the form is kept and, when both sides have a per-dose unit, only the standard
     * amount is converted from the server's unit into the form's unit.
     */
    private fun requestDrugInfo(drugId: Long) {
        PrescriptionRepository.queryDrugUsageById(drugId, null, mCurrentPrescriptionChannel)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .autoDispose(getAutoDisposeProvider())
            .subscribe({
                if (!it.isEmpty()) {
                    it.get()?.let { info ->
                        if (!info.perNum.isNullOrEmpty() && isNumeric(info.perNum)) {
                            // Set only here; a missing or non-numeric perNum leaves the previous
                            // value, possibly null, which turns the multiple check off.
                            mRemoteDrugPerNum = info.perNum!!.toFloat()
                        }
                        if (checkDrugUseage(mUploadDrugInfo)) {
                            observerPageWithUsage(info)
                        } else {
                            // isInitData true converts only mRemoteDrugPerNum, because the entered
                            // amount is already in the form's unit; a standard of 500 in mg, with
                            // the form in g, becomes 0.5.
                            info.perUnit?.let { perUnit ->
                                mUploadDrugInfo.perUnit?.let { uploadPerUnit ->
                                    unitConversion(
                                        perUnit,
                                        uploadPerUnit,
                                        true
                                    )
                                }
                            }
                        }
                        // Requested only after a non-empty answer, so the defaults it brings only
                        // touch fields that are still empty.
                        requestDrugUsageSelections()
                    }
                }
            }, {
                it.message?.let { msg -> showToast(msg) }
            })
    }

    /**
     * Validates in a fixed order and stops at the first failure with one toast. Each value is
     * written into mUploadDrugInfo before it is checked, so a rejected value is still stored
     * there. Only when every check passes does the stock and usage check run.
     */
    fun checkParamsAndSetResult() {

        val drugUsage = mDrugUsage.value
        mUploadDrugInfo.drugUsage = drugUsage
        if (drugUsage.isNullOrEmpty()) {
            showToast("请填写用法")
            return
        }

        val usageFrequencyName = mDrugFrequency.value

        mUploadDrugInfo.usageFrequencyName = usageFrequencyName
        if (usageFrequencyName.isNullOrEmpty()) {
            showToast("请填写使用频次")
            return
        }

        // When isSuitableNum is true, the per-dose amount is neither copied from mDrugPernum nor
        // validated, and the multiple check is skipped.
        if (!mUploadDrugInfo.isSuitableNum()) {
            //每次用量
            val perNum = mDrugPernum.value

            mUploadDrugInfo.perNum = perNum
            if (perNum.isNullOrEmpty()) {
                showToast("请填写每次用量")
                return
            }
            if (!PatternUtils.isDoubleOrFloat(perNum)) {
                showToast("每次用量格式错误")
                return
            }

            // Runs after the format check, so toFloat gets a string that check accepted; "0" and
            // "0.0" are refused here.
            if (perNum.toFloat() <= 0f) {
                showToast("每次用量必须大于0")
                return
            }

            //判断是否超过标准用量倍数
            val remoteDrugPerNum = mRemoteDrugPerNum
            if (remoteDrugPerNum != null) {

                // Standard 0.5 and multiple 3 give a limit of 1.5, so 1.5 passes and 1.6 is
                // refused.
                if (perNum.toFloat() > remoteDrugPerNum * drugNumMultiple) {

                    // A whole multiple such as 3.0 is shown as "3", while 2.5 is shown as is; this
                    // toast goes through ZernToast directly rather than showToast.
                    if ((drugNumMultiple % 1 == 0f)) {
                        //不带小数点直接转为int
                        ZernToast.showToast("每次用量不能大于${drugNumMultiple.toInt()}倍标准用量")
                    } else {
                        //携带小数点，直接显示原数据
                        ZernToast.showToast("每次用量不能大于${drugNumMultiple}倍标准用量")
                    }

                    return
                }
            }
        }

        //每次用量单位
        val perUnit = mDrugPernumUnit.value

        mUploadDrugInfo.perUnit = perUnit
        if (perUnit.isNullOrEmpty()) {
            showToast("请填写每次用量单位")
            return
        }


        //服药天数
        val dose = mDrugDose.value

        mUploadDrugInfo.dose = dose
        if (dose.isNullOrEmpty()) {
            showToast("请填写用药天数")
            return
        }

        // Digits only, so a sign, a decimal point or a space fails; the empty case was caught
        // above.
        if (!TextUtils.isDigitsOnly(dose)) {
            showToast("输入的用药天数格式错误")
            return
        }

        // Compared as BigInteger so a long run of digits cannot overflow; "0" and "000" both give
        // signum 0 and are refused.
        if (dose.toBigInteger().signum() <= 0) {
            showToast("用药天数必须大于 0")
            return
        }

        // With the default limit of 90, "90" passes and "91" is refused.
        if (dose.toBigInteger() > this@DrugUsageViewModel.drugMaxDose.toBigInteger()) {
            showToast("用药天数最多 ${this@DrugUsageViewModel.drugMaxDose} 天")
            return
        }

        //开药数量
        val prescribenum = mDrugPrescribenum.value

        mUploadDrugInfo.num = prescribenum
        if (prescribenum.isNullOrEmpty()) {
            showToast("请填写开药数量")
            return
        }

        // The quantity must also be whole digits, so the float test below only has to catch zeros
        // such as "0" or "00".
        if (!TextUtils.isDigitsOnly(prescribenum)) {
            showToast("输入的开药数量格式错误")
            return
        }


        if (prescribenum.toFloat() <= 0) {
            showToast("开药数量必须大于 0")
            return
        }

        //开药单位
        val prescribenumUnit = mDrugPrescribenumUnit.value
        mUploadDrugInfo.unit = prescribenumUnit
        if (prescribenumUnit.isNullOrEmpty()) {
            showToast("请填写开药数量单位")
            return
        }

        // Starts the server check; the page is not closed here, that is left to
        // successfulBackData.
        checkDrugStockAndStatus()


    }


    /**
     * Reads the route arguments through RouterConstant keys. A passed DrugInfo is shown first. The
     * drug is then requested by mDrugId, or by that DrugInfo's itemId when mDrugId is -1, and
     * mPageStatus records which case applies.
     */
    override fun handleArguments(bundle: Bundle?) {

        mDrugId = RouterConstant.DrugUsageModify.drugId[bundle] ?: -1
        mSelectedPos = RouterConstant.DrugUsageModify.drugListPos[bundle] ?: -1

        RouterConstant.DrugUsageModify.drugInfo[bundle]?.let {
            observerPageWithUsage(it)
        }

        //当前组选药的来源渠道
        mCurrentPrescriptionChannel = RouterConstant.Pharmacy.keyCurrentPrescriptionChannel[bundle]
            ?: -1

        // The channel must be read before this point, because requestDrugInfo sends it with the
        // query.
        if (mDrugId == -1L) {
            mPageStatus.postValue(true)
            requestDrugInfo(mUploadDrugInfo.itemId)
        } else {
            mPageStatus.postValue(false)
            requestDrugInfo(mDrugId)
        }
    }

    /**
     * 判断字符串是否是数字
     */
    fun isNumeric(str: String?): Boolean {
        //先匹配一次 整数或小数
        var pattern: Pattern = Pattern.compile("^\\d+(\\.\\d+)?$")
        //再匹配一次  暂定只支持3位小数
        var pattern2: Pattern = Pattern.compile("^[1-9][0-9]*(\\\\.[0-9]{1,3})?$")
        // True when either pattern matches. The first pattern accepts digits with an optional dot
        // and fractional digits, so "12" and "0.5" pass, while "-1", ".5" and "1e3" fail both
        // patterns. The only caller checks for null or empty first.
        return pattern2.matcher(str).matches() || pattern.matcher(str).matches()
    }


    /**
     * Fetches the option lists without a loading indicator; any failure shows one fixed message
     * and leaves the fields as they are.
     */
    fun requestDrugUsageSelections() {
        PrescriptionRepository.getDrugUsageSelections()
            .autoDispose(getAutoDisposeProvider())
            .subscribe({
                processDrugSelection(it)
            }, {
                showToast("获取单位数量错误")
            })
    }

    /**
     * Branches on the route values stored by handleArguments. Without a drug id, a list position
     * is required, and the drug is fetched only when the passed DrugInfo has no usage at all;
     * otherwise just the option lists are loaded. With a drug id, the drug is always fetched.
     */
    override fun requestInitData() {
        if (mDrugId == -1L) {
            if (mSelectedPos != -1) {
                //说明是首页开单进入的
                mPageStatus.postValue(true)
                if (checkDrugUseage(mUploadDrugInfo)) {
                    requestDrugInfo(mUploadDrugInfo.itemId)
                    //说明用法及每次用量全部为空，需要接口查询
                } else {
                    requestDrugUsageSelections()
                }
            } else {
                showToast("获取药品信息出错")
            }

        } else {
            mPageStatus.postValue(false)
            requestDrugInfo(mDrugId)
        }
    }

    /**
     * Clears drugErrorMessage so the returned DrugInfo carries no earlier error. It then returns
     * that DrugInfo with the list position as RESULT_OK and closes the page.
     */
    fun successfulBackData() {
        val bundle = Bundle()
        val intent = Intent()
        mUploadDrugInfo.drugErrorMessage = null
        bundle.putParcelable("SingleDrugInfo", mUploadDrugInfo)
        bundle.putInt("SelectedDrugPos", mSelectedPos)
        intent.putExtras(bundle)
        setPageResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Rescales mDrugPernum and mRemoteDrugPerNum when the per-dose unit changes, returning at once
     * for equal units or when isConvert is false. Custom units use mUploadDrugInfo.temp, which
     * must hold two entries: a factor and its base unit, mg or g. Between mg and g the scale is
     * 1000, cut to three decimals. Into a custom unit the amount is divided by the factor and
     * rounded up; out of one, it is multiplied by the factor.
     */
    fun unitConversion(lastUnit: String, currentUnit: String, isInitData: Boolean = false) {

        if (lastUnit == currentUnit) {
            return
        } else if (!mUploadDrugInfo.isConvert()) {
            // 没有配置转换率，不需要进行转换处理
            return
        }


        //两种单位 克数
        var gpernum: Double
        if (isMg(lastUnit)) {
            //先前为 mg单位

            if (isG(currentUnit)) {
                //转换为g单位
                //每次用量
                if (!isInitData) {
                    val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                    if (!perNum.isNullOrEmpty()) {
                        // 250 mg becomes 0.25 g, and 1234.5 mg becomes 1.2345, cut to "1.234";
                        // toPlainString keeps small results out of exponent notation.
                        gpernum = perNum.toDouble() / 1000
                        this@DrugUsageViewModel.mDrugPernum.postValue(getDrugPerNum(gpernum.toBigDecimal().toPlainString()))
                    }
                }
                //标准用量
                mRemoteDrugPerNum?.let {
                    mRemoteDrugPerNum = it / 1000
                }

            } else {
                //转换自定义单位
                var convert = mUploadDrugInfo.temp
                // Any target other than g is treated as custom; without a two-entry temp nothing
                // changes, not even the standard amount.
                if (convert != null && convert.size == 2) {
                    //每次用量
                    if (isMg(convert[1])) {
                        //换算基准为 mg单位
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                // With temp ["250", "mg"], 600 mg gives 600 / 250 = 2.4, rounded
                                // up to 3 units; the standard amount is divided the same way but
                                // not rounded.
                                gpernum = perNum.toDouble()
                                this@DrugUsageViewModel.mDrugPernum.postValue(
                                    "${(getDrugPerNumForInt(gpernum / convert[0].toDouble()))}"
                                )
                            }
                        }
                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it / convert[0].toDouble()).toFloat()

                        }
                    } else if (isG(convert[1])) {
                        //换算基准为 g单位
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                gpernum = perNum.toDouble()
                                // With temp ["0.25", "g"], 600 mg is 0.6 g, and 0.6 / 0.25 = 2.4
                                // rounds up to 3 units.
                                val drugPerNum = gpernum / 1000 / convert[0].toDouble()
                                this@DrugUsageViewModel.mDrugPernum.postValue(
                                    "${(getDrugPerNumForInt(drugPerNum))}"
                                )
                            }
                        }
                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it / 1000 / convert[0].toDouble()).toFloat()
                        }
                    }
                }

            }
        } else if (isG(lastUnit)) {

            if (isMg(currentUnit)) {
                //转换为mg单位
                //每次用量
                val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                // 0.25 g becomes 250 mg; a result with more than three decimals is cut, not
                // rounded.
                if (!isInitData && !perNum.isNullOrEmpty()) {
                    gpernum = perNum.toDouble() * 1000
                    this@DrugUsageViewModel.mDrugPernum.postValue(getDrugPerNum(gpernum.toBigDecimal().toPlainString()))
                }
                //标准用量
                mRemoteDrugPerNum?.let {
                    mRemoteDrugPerNum = it * 1000
                }


            } else {
                //转换自定义单位
                var convert = mUploadDrugInfo.temp
                if (convert != null && convert.size == 2) {

                    //每次用量
                    if (isMg(convert[1])) {
                        //先前为 g单位
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                // Converted to mg first, then divided by the factor: 1.2 g with
                                // temp ["500", "mg"] gives 1200 / 500 = 2.4, rounded up to 3.
                                gpernum = (perNum.toDouble()) * 1000
                                this@DrugUsageViewModel.mDrugPernum.postValue(
                                    "${(getDrugPerNumForInt(gpernum / convert[0].toDouble()))}"
                                )
                            }
                        }

                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it * 1000 / convert[0].toDouble()).toFloat()
                        }


                    } else if (isG(convert[1])) {
                        //先前为 g单位
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                // Both sides are grams, so only the factor applies: 1 g with temp
                                // ["0.3", "g"] gives 3.33, rounded up to 4.
                                gpernum = (perNum.toDouble())
                                this@DrugUsageViewModel.mDrugPernum.postValue(
                                    "${(getDrugPerNumForInt(gpernum / convert[0].toDouble()))}"
                                )
                            }
                        }

                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it / convert[0].toDouble()).toFloat()
                        }

                    }
                }

            }


        } else {
            //转换自定义单位
            var convert = mUploadDrugInfo.temp
            // lastUnit is neither mg nor g, so it is taken as the custom unit; a custom target
            // reaches neither inner branch and nothing changes.
            if (convert != null && convert.size == 2) {

                //自定义药品转化
                //每次用量
                if (isMg(currentUnit)) {
                    if (isG(convert[1])) {
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                gpernum = perNum.toDouble()
                                // 3 units with temp ["0.25", "g"] give 3 × 0.25 × 1000 = 750 mg,
                                // cut to three decimals but not rounded up.
                                this@DrugUsageViewModel.mDrugPernum.postValue(getDrugPerNum((gpernum * convert[0].toDouble() * 1000).toBigDecimal().toPlainString()))
                            }
                        }

                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it * convert[0].toDouble() * 1000).toFloat()
                        }


                    } else {
                        // Any base other than g needs only the factor: 3 units of ["250", "mg"]
                        // give 750.
                        if (!isInitData) {

                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                gpernum = perNum.toDouble()
                                this@DrugUsageViewModel.mDrugPernum.postValue(getDrugPerNum((gpernum * convert[0].toDouble()).toBigDecimal().toPlainString()))
                            }
                        }

                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it * convert[0].toDouble()).toFloat()
                        }

                    }
                } else if (isG(currentUnit)) {

                    if (isMg(convert[1])) {
                        //换算基准为 mg单位
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                gpernum = perNum.toDouble()
                                // 3 units with temp ["250", "mg"] give 750 / 1000 = 0.75 g.
                                this@DrugUsageViewModel.mDrugPernum.postValue(getDrugPerNum((gpernum * convert[0].toDouble() / 1000).toBigDecimal().toPlainString()))
                            }
                        }
                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it * convert[0].toDouble() / 1000).toFloat()
                        }

                    } else {
                        // Any base other than mg needs only the factor: 3 units of ["0.25", "g"]
                        // give 0.75.
                        if (!isInitData) {
                            val perNum: String? = this@DrugUsageViewModel.mDrugPernum.value
                            if (!perNum.isNullOrEmpty()) {
                                gpernum = perNum.toDouble()
                                this@DrugUsageViewModel.mDrugPernum.postValue(getDrugPerNum((gpernum * convert[0].toDouble()).toBigDecimal().toPlainString()))
                            }
                        }
                        //标准用量
                        mRemoteDrugPerNum?.let {
                            mRemoteDrugPerNum = (it * convert[0].toDouble()).toFloat()
                        }
                    }
                }

            }

        }
    }

    /**
     * Values outside the Long range count as whole, since a Double that large has no fraction.
     * Otherwise the value is compared with its truncated Long, so 2.0 is whole and 2.4 is not.
     */
    private fun isInt(value: Double): Boolean {
        return value > Long.MAX_VALUE || value < Long.MIN_VALUE || value == value.toLong().toDouble()
    }

}
