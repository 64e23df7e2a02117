/*
 * Collects how a doctor wants one drug used in a prescription: administration route, frequency,
 * amount per dose with its unit, number of days, and quantity to dispense with its unit.
 * onViewCreated gives a DrugParamsCalculationHelper the quantity, dose and unit views.
 * initObservables then ties the EditTexts to view-model LiveData, adds input limits and warning
 * toasts, and wires the selection rows to showUsageDialog. It also observes view-model LiveData to
 * render the drug card and copy each choice into mUploadDrugInfo. The add button and the back path
 * both end in checkParamsAndSetResult or finish. The stock and status verdict is handled in the
 * mCheckDrugStatus observer.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.utils.inputbinding.InputBindingImpl
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.common.event.PatientInfoEvent
import cn.daltevik.wentangdoctor.mvvm.dialog.DrugUsageAndDosageDialog
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import cn.daltevik.wentangdoctor.utils.inputfilter.DecimalDigitsFilter
import cn.daltevik.wentangdoctor.utils.textwatcher.NumberMaxCheckWatcher

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 药品用法页面
 */
class DrugUsagePage : BaseView<DrugUsageViewModel>() {
    private var patientInfoEvent: PatientInfoEvent? = null
    /**
     * Built in onViewCreated with the page lifecycle and the frequency, specification, per-dose,
     * days and quantity views, then init() is called on it.
     */
    private var drugParamsCalculationHelper: DrugParamsCalculationHelper? = null
    /**
     * Set only in initObservables, so it is null before binding; onBack, drugStatusError and
     * onEvent therefore reach it with a safe call.
     */
    private var mViewModel: DrugUsageViewModel? = null
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        drugParamsCalculationHelper = DrugParamsCalculationHelper(
            lifecycle,
            view.findViewById(R.id.tv_frequency),
            view.findViewById(R.id.tv_drug_specification),
            view.findViewById<EditText>(R.id.et_per_num),
            view.findViewById<TextView>(R.id.tv_per_num_unit),
            view.findViewById<EditText>(R.id.et_dose),
            view.findViewById<EditText>(R.id.et_prescribe_num),
            view.findViewById<TextView>(R.id.tv_prescribe_num_unit)
        )
        drugParamsCalculationHelper!!.init()
    }

    /**
     * DRUG_USEAGE to DRUG_PRESCRIBE_NUM_UNIT select the branch in showUsageDialog. MAX_DRUG_NUM is
     * the last argument of the quantity-unit dialog, where the other dialogs pass 10 or 5.
     */
    companion object {
        const val DRUG_USEAGE = 1//药品用途
        const val DRUG_FREQUENCY = 2//药品频次
        const val DRUG_PER_NUM_UNIT = 3//每次用量单位
        const val DRUG_PRESCRIBE_NUM_UNIT = 4//开药数量单位
        const val MAX_DRUG_NUM = 5
    }


    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): View =
        layoutInflater.inflate(R.layout.page_drug_usage, parent, attachToRoot)

    /**
     * All wiring happens in initObservables instead.
     */
    override fun onBindView(contentView: View, viewModel: DrugUsageViewModel) = Unit

    override fun initObservables(contentView: View, viewModel: DrugUsageViewModel) {
        mViewModel = viewModel
        // Sticky observation also delivers a settlementId posted before this page existed; the
        // value is used in the drug detail URL below.
        LiveEventBus.get("settlementId", String::class.java)
            .observeSticky(this) { settlementId ->
                viewModel.mSettlementId = settlementId
            }

        val toolbar: CustomToolbar = contentView.findViewById(R.id.toolbar)
        toolbar.setLeftFirstAreaClickListener {
            // Every click handler here acts only when the shared MultiClickHandler.handle()
            // returns false, so a tap it flags as repeated is dropped.
            if (!MultiClickHandler.globalInstance.handle()) {
                onBack()
            }
        }
        contentView.findViewById<RelativeLayout>(R.id.rl_druginfo_container).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                // The URL is H5Api.DRUG_DETAILS formatted with the item id and whatever
                // mSettlementId holds at tap time.
                LanvavioWebActivity.show(
                    it.context,
                    String.format(
                        H5Api.DRUG_DETAILS,
                        viewModel.mUploadDrugInfo.itemId,
                        viewModel.mSettlementId
                    )
                )
            }
        }
        // The per-dose amount accepts three decimal places, and NumberMaxCheckWatcher is given
        // 999.999 as its ceiling.
        contentView.findViewById<EditText>(R.id.et_per_num).filters =
            arrayOf<InputFilter>(DecimalDigitsFilter(3))
        contentView.findViewById<EditText>(R.id.et_per_num)
            .addTextChangedListener(NumberMaxCheckWatcher(contentView.findViewById(R.id.et_per_num), "999.999"))
        // Two-way link between the per-dose field and mDrugPernum.
        InputBindingImpl(
            this,
            contentView.findViewById(R.id.et_per_num),
            viewModel.mDrugPernum
        )
        // Only warns and never edits the text. For example, with mRemoteDrugPerNum 2 and a
        // multiple of 3, typing 6.5 toasts, while 6 does not because the test is strictly greater.
        // Nothing is checked until the remote standard amount is known.
        contentView.findViewById<EditText>(R.id.et_per_num)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.apply {
                        if (isNotEmpty() && viewModel.isNumeric(this) && viewModel.mRemoteDrugPerNum != null) {
                            if (this.toFloat() > viewModel.mRemoteDrugPerNum!! * drugNumMultiple) {
                                // An integral multiple is printed through toInt, so 3f shows as 3
                                // rather than 3.0; 2.5 is printed as it is.
                                if (drugNumMultiple % 1 == 0f) {
                                    ZernToast.showToast("每次用量不能大于" + drugNumMultiple.toInt() + "倍标准用量")
                                } else {
                                    ZernToast.showToast("每次用量不能大于" + drugNumMultiple + "倍标准用量")
                                }
                            }
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        contentView.findViewById<EditText>(R.id.et_dose).apply {
            // The days field allows two decimal places and at most three characters, for example
            // 999 or 9.5.
            filters = arrayOf(DecimalDigitsFilter(2), InputFilter.LengthFilter(3))
            InputBindingImpl(
                this@DrugUsagePage,
                contentView.findViewById<EditText>(R.id.et_dose),
                viewModel.mDrugDose
            )
        }
        contentView.findViewById<EditText>(R.id.et_dose)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.apply {
                        // isDigitsOnly skips values with a decimal point, so 95.5 is never
                        // checked. Three digits cannot overflow toInt. With drugMaxDose 90, typing
                        // 91 toasts, but the value stays in the field.
                        if (isNotEmpty() && TextUtils.isDigitsOnly(this) && this.toInt() > drugMaxDose) {
                            ZernToast.showToast("用药天数最多" + drugMaxDose + "天")
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

        // The dispense quantity allows two decimal places, and NumberMaxCheckWatcher is given 9999
        // as its ceiling.
        contentView.findViewById<EditText>(R.id.et_prescribe_num).filters =
            arrayOf<InputFilter>(DecimalDigitsFilter(2))
        contentView.findViewById<EditText>(R.id.et_prescribe_num)
            .addTextChangedListener(
                NumberMaxCheckWatcher(
                    contentView.findViewById(R.id.et_prescribe_num),
                    "9999"
                )
            )
        InputBindingImpl(
            this,
            contentView.findViewById(R.id.et_prescribe_num),
            viewModel.mDrugPrescribenum
        )
        contentView.findViewById<RelativeLayout>(R.id.rl_frequency).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                contentView.findViewById<TextView>(R.id.tv_frequency).requestFocus()
                showUsageDialog(viewModel, DRUG_FREQUENCY)
            }
        }
        contentView.findViewById<RelativeLayout>(R.id.rl_prescribe_usage).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                showUsageDialog(viewModel, DRUG_USEAGE)
            }
        }
        contentView.findViewById<LinearLayout>(R.id.ll_per_num_unit).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                showUsageDialog(viewModel, DRUG_PER_NUM_UNIT)
            }
        }

        contentView.findViewById<LinearLayout>(R.id.ll_prescribe_num_unit).setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                showUsageDialog(viewModel, DRUG_PRESCRIBE_NUM_UNIT)
            }
        }
        // The tracking event fires before the repeat-tap check, so taps that are dropped are still
        // tracked.
        contentView.findViewById<Button>(R.id.btn_add_drug)
            .setOnClickListener {
                //Tracker
                TrackerController.trackEvent("zyys-click-index-im-prescription-AddToPrescription-sure")
                //防误触
                if (!MultiClickHandler.globalInstance.handle()) {
                    viewModel.checkParamsAndSetResult()
                }
            }

        viewModel.apply {
            // These observers only render drug data, except the usage, frequency and unit ones,
            // which also copy the value into mUploadDrugInfo so the upload object follows what is
            // shown.
            mDrugName.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_drug_name).text = it
            })

            mDrugMainImg.observe(this@DrugUsagePage, Observer {
                // The image is loaded with corner value 4 and the grey app logo as placeholder.
                GlideUtils.loadRoundRectangleImage(
                    this@DrugUsagePage.context,
                    it,
                    contentView.findViewById<ImageView>(R.id.iv_drug_img),
                    4,
                    R.drawable.common_app_logo_grey
                )
            })

            mDrugEnterprise.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_drug_description).text = it
            })

            mDrugSpec.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_drug_specification).text = it
            })

            mDrugUsage.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_selected_usage).text = it
                mUploadDrugInfo.drugUsage = it
            })

            mDrugFrequency.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_frequency).text = it
                mUploadDrugInfo.usageFrequencyName = it
            })

            mDrugPernumUnit.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_per_num_unit).text = it
                mUploadDrugInfo.perUnit = it

                // When isSuitableNum() holds for the new unit, the per-dose field is hidden and
                // its value is cleared. postValue clears the LiveData asynchronously, while
                // mUploadDrugInfo.perNum is cleared at once.
                if (mUploadDrugInfo.isSuitableNum()) {
                    contentView.findViewById<EditText>(R.id.et_per_num).visibility = View.GONE
                    mDrugPernum.postValue("")
                    mUploadDrugInfo.perNum = ""
                } else {
                    contentView.findViewById<EditText>(R.id.et_per_num).visibility = View.VISIBLE
                }
            })

            mDrugPrescribenumUnit.observe(this@DrugUsagePage, Observer {
                contentView.findViewById<TextView>(R.id.tv_prescribe_num_unit).text = it
                mUploadDrugInfo.unit = it
            })

            // A null stock still shows the hint, just without a number.
            mDrugStock.observe(this@DrugUsagePage, Observer {
                if (it != null) {
                    contentView.findViewById<TextView>(R.id.tv_stock).text =
                        "库存 ${it}，开药数量和用药天数填入后可自动互相计算"
                } else {
                    contentView.findViewById<TextView>(R.id.tv_stock).text =
                        "库存，开药数量和用药天数填入后可自动互相计算"
                }
            })
            // True means an existing entry is being edited, so the button saves changes; false
            // means a new drug is being added. onBack branches on the same flag.
            mPageStatus.observe(this@DrugUsagePage, Observer {
                if (it) {
                    contentView.findViewById<Button>(R.id.btn_add_drug).text = "保存修改"
                } else {
                    contentView.findViewById<Button>(R.id.btn_add_drug).text = "添加"
                }
            })
            // Checks run in this order. Channel 7 skips every stock test and succeeds. Status 2 or
            // 3 then shows the restock dialog, as does zero or negative stock. A quantity above
            // stock shows the shortage label and does not succeed; otherwise the label is hidden
            // and successfulBackData runs. For example, with stock 10, a quantity of 12 shows the
            // label and 10 succeeds.
            mCheckDrugStatus.observe(this@DrugUsagePage, Observer {
                it?.apply {
                    if (stock != null) {
                        if (viewModel.mCurrentPrescriptionChannel != null && viewModel.mCurrentPrescriptionChannel == 7) {
                            contentView.findViewById<TextView>(R.id.tv_stock_insufficient).hide()
                            viewModel.successfulBackData()
                        } else if (status != null && status == 2 || status == 3) {
                            drugStatusError()
                        } else if (stock!! <= 0L) {
                            drugStatusError()
                        } else if (viewModel.mUploadDrugInfo.num?.toLong()!! > stock!!) {//(开药数量)大于库存  库存不足
                            contentView.findViewById<TextView>(R.id.tv_stock_insufficient).show()
                        } else {
                            contentView.findViewById<TextView>(R.id.tv_stock_insufficient).hide()
                            viewModel.successfulBackData()
                        }
                    } else {
                        // A null stock leaves the page open with only a toast.
                        ZernToast.showToast("获取药品库存信息错误")
                    }
                }
            })
            mCheckUsageDetailResponseBean.observe(this@DrugUsagePage, Observer {
                it?.run {
                    // Reports drugBuyLimitResult in a dialog that neither a back press nor an
                    // outside touch can dismiss. It is queued through dialogQueue rather than
                    // shown directly.
                    val progressDialog = ZyDialogHelper.createSimpleDialogBuilder()
                        .title("提交驳回")
                        .content(drugBuyLimitResult)
                        .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                            dialog.dismiss()
                        }
                        .build(this@DrugUsagePage.activity)
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.setCancelable(false)
                    progressDialog.showIn(this@DrugUsagePage.dialogQueue)
                }
            })
        }
    }

    /**
     * Dismissing this dialog also closes the page, so the user must go back and pick another drug.
     */
    private fun drugStatusError() {
        ZyDialogHelper.createSimpleDialogBuilder()
            .content("药品补货中，请选择其他药品")
            .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                dialog.dismiss()
                mViewModel?.finish()
            }
            .showIn(dialogQueue)
    }

    /**
     * 展示
     */
    private fun showUsageDialog(viewModel: DrugUsageViewModel, type: Int) {
        // While the option lists are not loaded, a tap only requests them and opens no dialog.
        if (viewModel.mSelectionBean == null) {
            viewModel.requestDrugUsageSelections()
        } else {
            // The keyboard is hidden before the picker so it does not cover the dialog.
            BaseCommonUtil.hideKeyBoard(activity)
            when (type) {
                DRUG_USEAGE -> activity?.apply {
                    // A null option list falls back to a single empty option. The current LiveData
                    // value is passed as the preselected item.
                    DrugUsageAndDosageDialog.build(
                        "用法",
                        viewModel.mSelectionBean!!.usage?.toTypedArray() ?: arrayOf(""),
                        viewModel.mDrugUsage.value,
                        object : DrugUsageAndDosageDialog.IChooseDrugDosageCallBack { override fun onChoosedDrugDosage(title: String, value: String) { viewModel.mDrugUsage.postValue(value) } },
                        10
                    ).show(supportFragmentManager, "DrugUsageAndDosageDialog")
                    Unit
                }
                DRUG_FREQUENCY -> activity?.apply {
                    DrugUsageAndDosageDialog.build(
                        "使用频次",
                        viewModel.mSelectionBean!!.frequency?.toTypedArray() ?: arrayOf(""),
                        viewModel.mDrugFrequency.value,
                        object : DrugUsageAndDosageDialog.IChooseDrugDosageCallBack { override fun onChoosedDrugDosage(title: String, value: String) { viewModel.mDrugFrequency.postValue(value) } },
                        10
                    ).show(supportFragmentManager, "DrugUsageAndDosageDialog")
                    Unit
                }
                DRUG_PER_NUM_UNIT -> activity?.apply {
                    DrugUsageAndDosageDialog.build(
                        "每次用量-单位",
                        viewModel.mSelectionBean!!.perUnit?.toTypedArray() ?: arrayOf(""),
                        viewModel.mDrugPernumUnit.value,
                        object : DrugUsageAndDosageDialog.IChooseDrugDosageCallBack { override fun onChoosedDrugDosage(title: String, value: String) {
                            // Unit conversion runs with the old and new unit before the new unit
                            // is posted, and only when an old unit exists.
                            if (viewModel.mDrugPernumUnit.value != null) {
                                viewModel.unitConversion(viewModel.mDrugPernumUnit.value.toString(), value)
                            }
                            // The mDrugPernumUnit observer then updates the unit text and
                            // mUploadDrugInfo.perUnit, and shows or hides the per-dose field.
                            viewModel.mDrugPernumUnit.postValue(value)
                        } },
                        5
                    ).show(supportFragmentManager, "DrugUsageAndDosageDialog")
                    Unit
                }
                DRUG_PRESCRIBE_NUM_UNIT -> activity?.apply {
                    DrugUsageAndDosageDialog.build(
                        "开药数量-单位",
                        viewModel.mSelectionBean!!.unit?.toTypedArray() ?: arrayOf(""),
                        viewModel.mDrugPrescribenumUnit.value,
                        object : DrugUsageAndDosageDialog.IChooseDrugDosageCallBack { override fun onChoosedDrugDosage(title: String, value: String) { viewModel.mDrugPrescribenumUnit.postValue(value) } },
                        MAX_DRUG_NUM
                    ).show(supportFragmentManager, "DrugUsageAndDosageDialog")
                    Unit
                }
                else -> Unit
            }
        }
    }

    /**
     * The repeat check comes first and applies to every key: a flagged press is consumed with
     * true. Back goes to onBack and is consumed; other keys fall through to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (MultiClickHandler.globalInstance.handle()) return true
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Only an explicit false means adding. Editing, and a null mPageStatus, take the
     * save-or-discard branch.
     */
    private fun onBack() {
        mViewModel?.apply {
            if (mPageStatus.value == false) {
                ZyDialogHelper.createSimpleDialogBuilder()
                    .title("取消添加药品")
                    .content("返回后您填写的信息将会丢失，是否确定返回？")
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        // Confirming drops everything entered and closes the page without a
                        // result.
                        mViewModel!!.finish()
                    }
                    .showIn(this@DrugUsagePage.dialogQueue)
            } else {
                ZyDialogHelper.createSimpleDialogBuilder()
                    .content("是否保存本次编辑？")
                    .addButton("保存", TextStyle.TEXT_CANCEL) { _, dialog ->
                        dialog.dismiss()
                        // Saving runs the same validation as the add button, so the page closes
                        // only if that path succeeds.
                        mViewModel!!.checkParamsAndSetResult()
                    }
                    .addButton("不保存", TextStyle.TEXT_OK) { _, dialog ->
                        dialog.dismiss()
                        mViewModel!!.finish()
                    }
                    .showIn(this@DrugUsagePage.dialogQueue)
            }
        }
    }

    /**
     * Registration lasts from start to stop. Because the subscriber is sticky, the last
     * PatientInfoEvent is delivered again on each registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(patientInfoEvent: PatientInfoEvent) {
        // Only patientId is kept, on the view model; the parameter shadows the field of the same
        // name.
        mViewModel?.mPatientId = patientInfoEvent.patientId//拿到对应的patientId
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }

    /**
     * Read once when the page is constructed: 90 days and a 3x multiple apply when the remote
     * config or its value is missing.
     */
    private val drugMaxDose = LoginInfoUtil.getRemoteGlobalConfig()?.prescriptionMedicationDay ?: 90
    private val drugNumMultiple =
        LoginInfoUtil.getRemoteGlobalConfig()?.prescriptionPerNumMultiple ?: 3f
}
