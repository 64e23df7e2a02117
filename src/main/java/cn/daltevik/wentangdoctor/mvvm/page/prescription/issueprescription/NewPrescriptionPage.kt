/*
 * Runs the screen where a doctor fills in a new prescription: patient fields, diagnosis chips, the
 * selected-drug list, the price total, template save and submit. Setup has two steps.
 * initObservables registers with EventBus, stores the view model, and attaches input filters, text
 * watchers and click handlers, most of which route to view-model navigation or to dialogs. It then
 * observes the view model's LiveData, re-rendering fields or opening result dialogs on each
 * emission. onBindView adjusts the toolbar and, when hasChinesePermission is set, adds a Flutter
 * fragment behind a two-tab switcher that decides whether native or Flutter handles save. Most
 * taps first ask MultiClickHandler.globalInstance.handle() and do nothing when it returns true.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.utils.inputfilter.ChineseInputFilter
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import cn.daltevik.wentangdoctor.common.event.PatientInfoEvent
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.utils.inputfilter.NumberDecimalInputFilter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.android.material.chip.Chip
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.welletix.utils.asActivity
import com.welletix.utils.asFragmentActivity
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.doctor.uiframework.utils.StatusBarUtils
import me.jessyan.autosize.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperTextView
import com.google.android.material.chip.ChipGroup
import com.welletix.jkyswidget.CustomToolbar

/**
 * State is split between the view model, which holds patient info, drugs and results as LiveData,
 * and this class, which keeps only the sex picker, the Flutter-triggered save dialog and the
 * Chinese container reference. Handlers reach the view model both through the mViewModel field and
 * through the viewModel parameter captured in initObservables.
 */
class NewPrescriptionPage : BaseView<NewPrescriptionViewModel>() {
    /**
     * Null until initObservables assigns it. The lifecycle callbacks use ?. so they do nothing
     * before then. The click handlers use !!, which is only reached from listeners registered
     * after the assignment.
     */
    var mViewModel: NewPrescriptionViewModel? = null
    /**
     * Picker indices map straight into this list: the select callback reads
     * mSexDataSource[options1], and the preselect loop searches it for the patient's current sex
     * string. Its order therefore defines which index means which sex.
     */
    private val mSexDataSource = mutableListOf("男","女")

    /**
     * Created on the first tap of the sex row and reused afterwards, so its select listener and
     * data source are set only once.
     */
    private var mSexPickerView: OptionsPickerView<String>? = null
    /**
     * Both are filled by the setLayoutRes callback in initSinglePicker. The apply block there uses
     * ?. on them, so a null leaves that button without a click listener.
     */
    private var ivCancel: TextView? = null  //选择性别控件的取消按钮
    private var tvConfirm: TextView? = null  //选择性别控件的确认按钮
    /**
     * Holds only the dialog opened by the Flutter event, so that a second "open" event while it is
     * showing is ignored and an event without open == true can dismiss it. The dialog from
     * saveTemplate() is not stored here.
     */
    var saveDialog: IDialog? = null
    override fun isViewModelShared(): Boolean {
        return true
    }
    /**
     * Assigned only in onBindView when hasChinesePermission is true; otherwise it stays null. The
     * toolbar save handler treats "non-null and VISIBLE" as meaning the Chinese tab is active.
     */
    private var fragmentChineseContainer: View? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(R.layout.page_new_prescription, container, attachToRoot)
    }

    /**
     * Pairs with the EventBus register in initObservables. The temp pool is cleared here and on
     * every resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mViewModel?.clearTempPool()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on each resume, including returning from the template, diagnosis or drug pages opened
     * by the handlers below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mViewModel?.clearTempPool()
    }

    /**
     * Delivered on the main thread, so dialog building is safe here. Events with any other
     * eventName are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ZyFlutterChannel.FlutterEventBusEvent?) {
        if(event?.eventName  == "zyControlSaveTemplateDialog") {
            val data = event.eventData
            // eventData["open"] is compared with true, so a missing key, null, or any non-Boolean
            // value falls through to the dismiss branch.
            if(data?.get("open") == true) {
                saveDialog?.let {
                    if(it.isShowing) {
                        return
                    }
                }
                // A fresh dialog is built on every open event. Its confirm passes true as the
                // second argument to saveTemplate, unlike the toolbar path, which calls
                // saveTemplate(dialog) alone. Confirm does not dismiss here; the dialog is handed
                // to the view model.
                val dialog = ZyDialogHelper.createSimpleDialogBuilder()
                    .title("模板标题") // 添加标题
                    .contentLayout(R.layout.dialog_prescription_template) //设置内容布局
                    .addButton("取消", TextStyle.TEXT_CANCEL)
                    .addButton("确认", TextStyle.TEXT_OK) { view, dialog ->
                        mViewModel?.saveTemplate(dialog, true)
                    }
                    .build(activity, object : ICustomDialogBuilder.OnInflateListener {
                        override fun onTitleInflated(title: View?, dialog: IDialog?) {}

                        override fun onButtonsLayoutInflated(buttonsLayout: View?, dialog: IDialog?) {}

                        // The title field gets only an emoji filter, with no length limit. Its
                        // watcher receives this page rather than the view model.
                        override fun onContentInflated(contentView: View?, dialog: IDialog?) {
                            val etContent = contentView?.findViewById<EditText>(R.id.et_content)
                            etContent?.filters = arrayOf(EmojiInputFilter())
                            etContent?.addTextChangedListener(OnContentTextWatcher(this@NewPrescriptionPage))
                        }
                    })
                    .also {
                        // Stored before show() so that the isShowing check on the next open event
                        // sees this instance.
                        saveDialog = it
                    }
                dialog.show()
            } else {
                saveDialog?.dismiss()
            }
        }
    }

    /**
     * A swallowed repeat tap consumes the key. Back always opens the leave-confirmation dialog
     * instead of closing directly, and every other key goes to the base class.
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

    @SuppressLint("SetTextI18n")
    override fun initObservables(contentView: View, viewModel: NewPrescriptionViewModel) {
        // Must run once per instance: EventBus rejects registering the same subscriber twice.
        // onDestroy performs the matching unregister.
        EventBus.getDefault().register(this)
        mViewModel = viewModel
        // Filters run in array order: emoji filter, then a 20-character limit, then
        // ChineseInputFilter.
        contentView.et_name.filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(20), ChineseInputFilter())
        // Each field gets its own watcher class built with the view model; the advice watcher also
        // receives contentView. Programmatic setText calls in the observers below also fire these
        // watchers.
        contentView.et_name.addTextChangedListener(DoAfterTextChangedWatcher1(viewModel))
        contentView.et_chief_complaint.addTextChangedListener(DoAfterTextChangedWatcher2(viewModel))
        contentView.et_advice.addTextChangedListener(DoAfterTextChangedWatcher3(viewModel,contentView))
        // Age is limited to three characters after NumberDecimalInputFilter, so for example "120"
        // is accepted and a fourth character is dropped.
        contentView.et_age.filters = arrayOf(
            NumberDecimalInputFilter(),
            InputFilter.LengthFilter(3)
        )
        contentView.et_age.addTextChangedListener(DoAfterTextChangedWatcher4(viewModel))


        contentView.ctl_toolbar.setLeftFirstAreaClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setLeftFirstAreaClickListener
            }
            onBack()
        }

        // The toolbar save button tracks an event that depends on quick mode. When the Flutter
        // Chinese container is visible, saving is delegated to Flutter and the native path is
        // skipped. Otherwise the template dialog opens only if checkParams(true) passes.
        contentView.ctl_toolbar.setRightSecondAreaClickListener {
            //处方暂存
            if (MultiClickHandler.globalInstance.handle()) {
                return@setRightSecondAreaClickListener
            }
            if(mViewModel!!.isQuickPrescription){
                TrackerController.pushEvent("zyys-click-quickRp-save")
            }else{
                TrackerController.pushEvent("zyys-click-index-im-prescription-save")
            }
            if(fragmentChineseContainer != null && fragmentChineseContainer?.visibility == View.VISIBLE) {
                ZyFlutterChannel.callSaveChineseHerbTemplate(null)
                return@setRightSecondAreaClickListener
            }
            if(viewModel.checkParams(true)) saveTemplate(viewModel)
        }

        //选择性别
        contentView.stv_patient_sex.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            // The keyboard is hidden first so the bottom picker is not covered by it.
            BaseCommonUtil.hideKeyBoard(activity)
            showAgePickerview(it)
        }

        //使用模板
        contentView.tv_use_template.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            // The tracking event name depends on isQuickPrescription; the navigation itself is the
            // same in both modes.
            if(mViewModel!!.isQuickPrescription){
                TrackerController.pushEvent("zyys-click-quickRp-use")
            }else{
                TrackerController.pushEvent("zyys-click-index-im-prescription-use")
            }
            viewModel.gotoSelectTemplatePage(activity!!)
        }

        //疾病诊断
        contentView.fl_disease_diagnosis.setOnClickListener {
            // This tracking call comes before the multi-click gate, so it is recorded even when
            // the tap is then swallowed.
            if(viewModel.isQuickPrescription){TrackerController.trackEvent("zyys-click-quickRp-AddDiagnostics") }
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            viewModel.gotoEditDiseaseDiagnosisPage(activity!!)
        }

        //添加药品
        contentView.tv_add_drug.setOnClickListener {
            if(viewModel.isQuickPrescription){
                TrackerController.trackEvent("zyys-click-quickRp-AddDrug")
            }else{
                TrackerController.trackEvent("zyys-click-ndex-im-prescription-AddDrug")
            }
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            if (viewModel.mSelectedDrugListAdapter.data.size < 5) {
                viewModel.gotoAddDrugPage(it.context,viewModel.mSelectedDrugListAdapter.data)
            } else {
                ZernToast.showToast(App.context, "药品数量已达上限")
            }
        }
        contentView.tv_preview.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            // Preview receives the whole contentView, so the view model reads the screen's views
            // itself.
            if(mViewModel!!.isQuickPrescription){
                TrackerController.pushEvent("zyys-click-quickRp-preview")
            }else{
                TrackerController.pushEvent("zyys-click-index-im-prescription-preview")
            }
            viewModel.previewPrescription(contentView)
        }
        // Submit is throttled through clickWithTrigger with a 1000L argument instead of the
        // MultiClickHandler gate. The listener class holds the view model.
        contentView.btn_submit_prescription.clickWithTrigger ( 1000L,SubmitPrescriptionClickListener(viewModel))

        // Runs before the observers so the adapter is attached when drug and price data arrive.
        initDrugList(contentView, viewModel)

        // Chips are rebuilt from scratch on each emission, so removed diagnoses disappear. An
        // empty list clears the chips and shows the hint instead.
        viewModel.mIllnessDiagnosis.observe(this) {
            if (it.isNotEmpty()) {
                contentView.tv_disease_diagnosis_hint.visibility = View.GONE
                contentView.cg_disease_diagnosis.removeAllViews()
                it.forEach { name ->
                    contentView.cg_disease_diagnosis.addView(createChipView(name))
                }
            } else {
                contentView.cg_disease_diagnosis.removeAllViews()
                contentView.tv_disease_diagnosis_hint.visibility = View.VISIBLE
            }
        }

        // Each emission with a patientId posts a PatientInfoEvent. Age, complaint and sex are
        // written only when present, so a null or empty value leaves whatever the field already
        // shows. Choosing a sex re-posts this LiveData, which runs this whole block again,
        // including the EventBus post.
        viewModel.mPatientInfo.observe(this) {
            if (it != null) {
                if(it.patientId != null){
                    EventBus.getDefault().post(PatientInfoEvent(it.patientId!!))
                }
                contentView.et_name.setText(it.name)
                it.age?.let {
                    contentView.et_age.setText(it.toString())
                }
                if (!it.patientComplaint.isNullOrEmpty()) {
                    // The complaint is trimmed before display, so leading or trailing spaces from
                    // the stored value are not shown.
                    contentView.et_chief_complaint.setText(it.patientComplaint?.trim().toString())
                }
                if (it.sex != null) {
                    contentView.stv_patient_sex.setRightString(it?.getPatientSexStr())
                    contentView.stv_patient_sex.setRightTextColor(ContextCompat.getColor(App.context,R.color.zy_neutrals_main_title_color_262626))
                }
            }
        }

        viewModel.mDoctorAdvice.observe(this){
            // The text is written only when it differs from the field. This keeps the advice
            // watcher from re-triggering endlessly and the cursor from jumping while typing. An
            // empty or null value never clears the field.
            if (it != null && it.isNotEmpty() && it != contentView.et_advice.text.toString()) {
                contentView.et_advice.setText(it)
                contentView.et_advice.setSelection(it.length)
            }
        }

        viewModel.mTotalPrice.observe(this) {
            // Formatting uses the default locale with two decimals, so 12.5 becomes "¥ 12.50".
            val price = String.format("%.2f", it)
            contentView.tv_price_count.text = "¥ " + price
        }

        //处方流转错误
        viewModel.mIsUploadError.observe(this) {
            // The two error observers behave the same: an empty or null value is ignored, and
            // anything else is queued as a one-button dialog through dialogQueue.
            if (it.isNullOrEmpty()) {
                return@observe
            }
            ZyDialogHelper.createSimpleDialogBuilder()
                .content("${it}")
                .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                    dialog.dismiss()
                }
                .showIn(dialogQueue)
        }
        viewModel.mIsUploadErrorStr.observe(this) {
            if (it.isNullOrEmpty()) {
                return@observe
            }
            ZyDialogHelper.createSimpleDialogBuilder()
                .content("$it")
                .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                    dialog.dismiss()
                }
                .showIn(dialogQueue)
        }

        viewModel.mPrescriptionId.observe(this) {
            // -1L is handled like null and only shows a toast. For a real id such as 42, the
            // activity finishes and the Flutter send page opens with key_prescription_id = 42.
            // Inside the lambda, `it` still refers to the outer id because the activity parameter
            // is named.
            if (it == null || it == -1L) {
                ZernToast.showToast(contentView.context, "处方id不能为空")
            }else {
                activity?.let {  activity:FragmentActivity ->
                    activity.finish()
                    val params = HashMap<String, Any>()
                    params["key_prescription_id"] = it!!
                    PageRouter.openPageByUrl(contentView.context,"flutter://zyDtpSendPrescription",params)
                }
            }
        }

        // A non-null link finishes the current activity and opens it in the web activity, using
        // contentView's context.
        viewModel.mPrescriptionLinkAddress.observe(this) {
            it?.let { adress:String ->
                activity?.let { activity:FragmentActivity ->
                    activity.finish()
                    LanvavioWebActivity.show(contentView.context, it)
                }
            }
        }

        // Dose-check results get the dialog with a fix-it button, while risk-control and
        // purchase-limit results share the same acknowledge-only rejection dialog.
        viewModel.mDoseCheckResult.observe(this) {
            if (it != null) {
                exceedingDrugDaysDialog(it)
            }
        }

        viewModel.mRiskControlResult.observe(this) {
            if (it != null) {
                subscribeRejectedDialog(it)
            }
        }

        viewModel.mDrugBuyLimitResult.observe(this) {
            if (it != null) {
                subscribeRejectedDialog(it)
            }
        }


        // A non-null value opens the real-name dialog, whose confirm is the only shown path to
        // finallyUploadPrescription.
        viewModel.mHasIdCardDes.observe(this){
            if (it != null) {
                realNameCheckDialog(it)
            }
        }

        // The emitted Boolean is assigned to isEnabled as is, so true enables submit and false
        // disables it. Null leaves it unchanged.
        viewModel.forbidQuickUploadClick.observe(this) {
            if(it != null) {
                contentView.btn_submit_prescription.isEnabled = it
            }
        }

        // Only the value 7 changes anything, and nothing here restores these views for other
        // values. setOnClickListener had made the diagnosis row clickable; isClickable = false
        // turns that off so taps no longer reach its handler.
        viewModel.mCurrentPrescriptionChannel.observe(this) {
            if(it == 7) {
                contentView.tv_use_template.hide()
                contentView.ctl_toolbar.showRightSecondCell(false)
                contentView.iv_disease_diagnosis_arrow.hide()
                contentView.fl_disease_diagnosis.isClickable = false
            }
        }
    }


    /**
     * Binding stops early when the context is not a FragmentActivity, because the fragment
     * transaction and status-bar calls below need one.
     */
    override fun onBindView(contentView: View, viewModel: NewPrescriptionViewModel) {
        (contentView.context.asFragmentActivity()) ?: return
        // Quick mode hides the tab bar here, but the permission branch that follows sets it
        // VISIBLE again. With both flags true, the tabs show.
        if (viewModel.isQuickPrescription) {
            contentView.ctl_toolbar.setTitle("快速开方")
            contentView.ctl_toolbar.setLeftFirstImage(ContextCompat.getDrawable(contentView.context, R.drawable.back_icon))
            //快速开方埋点
            TrackerController.pushEvent("zyys-page-quickRp-editpage")
            contentView.west_chinese_select_tab.visibility = View.GONE
        }
        if(viewModel.hasChinesePermission) {
            // The toolbar is padded by the status-bar height and the bar is turned white with dark
            // icons, so the toolbar content sits below the status bar.
            contentView.toolbar_bar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
            contentView.west_chinese_select_tab.visibility = View.VISIBLE
            StatusBarUtils.setStatusBarColor(contentView.context.asFragmentActivity(), Color.WHITE)
            StatusBarUtils.setDarkMode(contentView.context.asFragmentActivity()!!)
            val chineseTv: TextView = contentView.chinese_tv
            val chineseLine: View = contentView.chinese_tab_line
            val westTv: TextView = contentView.west_tv
            val westLine: View = contentView.west_tab_line
            chineseTv.text = "中药处方"
            westTv.text = "西药处方"
            fragmentChineseContainer = contentView.fragment_chinese
            val webViewContainer: View = contentView.nsc_scrollview
            val fastPrescriptionContainer: View = contentView.ll_quick_prescription_container
            // These are the Flutter page's parameters. imGroupId and patientId are added only when
            // they are non-null and not -1L, so the page receives no key at all instead of a
            // placeholder.
            val params = HashMap<String, Any>()
            params.put("showAppbar", false)
            params.put("isQuickPrescription", viewModel.isQuickPrescription)
            if (viewModel.imGroupId != null && viewModel.imGroupId != -1L) {
                params.put("imGroupId", viewModel.imGroupId!!)
            }
            if (viewModel.patientId != null && viewModel.patientId != -1L) {
                params.put("patientId", viewModel.patientId!!)
            }
            // The fragment uses FlutterBoost's cached-engine builder. It is added into the
            // fragment_chinese container and capped at RESUMED. commitAllowingStateLoss avoids the
            // exception a normal commit throws after state has been saved.
            val freshWebFragment: FlutterBoostFragment = FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterBoostFragment::class.java)
                .url("flutter://zyChineseHerbPrescriptionPage").urlParams(params).build()
            contentView.context.asFragmentActivity()!!.supportFragmentManager.beginTransaction().add(R.id.fragment_chinese, freshWebFragment).show(freshWebFragment).setMaxLifecycle(freshWebFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
            // This is the initial state: the western tab is highlighted and native content is
            // shown. The Flutter container is hidden even though its fragment is already added.
            fragmentChineseContainer?.visibility = View.GONE
            westTv.setTextColor(ContextCompat.getColor(context!!, R.color.zy_function_link_color_1E8DFF))
            westTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            westLine.setBackgroundColor(ContextCompat.getColor(context!!, R.color.zy_function_link_color_1E8DFF))
            chineseTv.setTextColor(ContextCompat.getColor(context!!, R.color.text_8c8c8c))
            chineseTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            chineseLine.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
            fragmentChineseContainer?.visibility = View.GONE
            webViewContainer.visibility = View.VISIBLE
            // The Chinese tab highlights itself and shows only the Flutter container, hiding the
            // native scroll view and the quick-prescription block. This visibility is what the
            // toolbar save handler checks.
            chineseTv.setOnClickListener {
                chineseTv.setTextColor(ContextCompat.getColor(context!!, R.color.zy_function_link_color_1E8DFF))
                chineseTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                chineseLine.setBackgroundColor(ContextCompat.getColor(context!!, R.color.zy_function_link_color_1E8DFF))
                westTv.setTextColor(ContextCompat.getColor(context!!, R.color.text_8c8c8c))
                westTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                westLine.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                fragmentChineseContainer?.visibility = View.VISIBLE
                webViewContainer.visibility = View.GONE
                fastPrescriptionContainer.visibility = View.GONE
            }
            // The western tab restores the native views and makes the quick-prescription block
            // VISIBLE, whatever its visibility was before.
            westTv.setOnClickListener {
                westTv.setTextColor(ContextCompat.getColor(context!!, R.color.zy_function_link_color_1E8DFF))
                westTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                westLine.setBackgroundColor(ContextCompat.getColor(context!!, R.color.zy_function_link_color_1E8DFF))
                chineseTv.setTextColor(ContextCompat.getColor(context!!, R.color.text_8c8c8c))
                chineseTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                chineseLine.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                fragmentChineseContainer?.visibility = View.GONE
                webViewContainer.visibility = View.VISIBLE
                fastPrescriptionContainer.visibility = View.VISIBLE
            }
        }
        // With neither the Chinese permission nor quick mode, there is nothing to switch between,
        // so the tab bar is hidden.
        if(!viewModel.hasChinesePermission && !viewModel.isQuickPrescription) {
            contentView.west_chinese_select_tab.visibility = View.GONE
        }
    }

    /**
     * Leaving always asks first. Confirm dismisses the dialog and then calls mViewModel?.finish();
     * cancel keeps the page and the entered data.
     */
    private fun onBack() {
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("取消开具处方")
            .content("返回后您填写的信息将会丢失，是否确定返回？")
            .addButton("取消", TextStyle.TEXT_CANCEL)
            .addButton("确认", TextStyle.TEXT_OK) { view, dialog ->
                dialog.dismiss()
                mViewModel?.finish()
            }
            .showIn(dialogQueue)
    }

    /**
     * Runs inside mViewModel?.run, so nothing happens before the view model is set.
     */
    private fun showAgePickerview(view: View) {
        mViewModel?.run {
            var currentItem:Int = 0;
            if (mSexPickerView == null) {
                // The select callback changes the sex on the current patient object and then posts
                // the same object back. Posting re-runs the patient observer so the row text
                // updates. If the value is null, null is posted and that observer ignores it.
                mSexPickerView = initSinglePicker(view.context, { options1, option2, options3, v ->
                    mViewModel!!.mPatientInfo.value?.setPatientSexInt(mSexDataSource[options1])
                    mViewModel!!.mPatientInfo.postValue((mViewModel!!.mPatientInfo.value))
                })
                mSexPickerView!!.setPicker(mSexDataSource)
            }
            // The picker starts on the option whose string equals the patient's current sex. When
            // none matches, for example sex not yet set, it defaults to index 0.
            for((index,item) in mSexDataSource.withIndex()) {
                if(item == mViewModel!!.mPatientInfo.value?.getPatientSexStr()) {
                    currentItem = index
                    break
                }
            }
            mSexPickerView?.setSelectOptions(currentItem)
            mSexPickerView?.show()
        }
    }

    /**
     * The picker uses a custom layout whose title is set to the sex prompt and whose three unit
     * labels are empty. Confirm calls returnData(), which hands the current selection to the
     * listener passed in, and then dismisses. Cancel only dismisses.
     */
    private fun initSinglePicker(context: Context, onOptionsSelectListener: OnOptionsSelectListener): OptionsPickerView<String>  {
        return OptionsPickerBuilder(context, onOptionsSelectListener)
            .setLayoutRes(R.layout.doctor_advise_per_use_dosage) { v ->
                ivCancel = v.findViewById(R.id.tv_cancel)
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvConfirm = v.findViewById(R.id.tv_confirm)
                tvTitle.text = "选择性别"
            }.setOutSideCancelable(true)
            .setLabels("", "", "")//设置选择的三级单位
            .build<String>().apply {
                tvConfirm?.setOnClickListener {
                    returnData()
                    dismiss()
                }
                ivCancel?.setOnClickListener {
                    dismiss()
                }
            }
    }


    //初始化已选药品列表
    private fun initDrugList(view: View, viewModel: NewPrescriptionViewModel) {
        // The adapter belongs to the view model, so this method only attaches it and sets its two
        // listeners.
        view.rv_drug_list.layoutManager = LinearLayoutManager(view.context)
        view.rv_drug_list.adapter = viewModel.mSelectedDrugListAdapter
        // Item taps are gated and open the edit page with the tapped DrugInfo and its position.
        // Nothing happens if the context does not resolve to an activity.
        viewModel.mSelectedDrugListAdapter.setOnItemClickListener { adapter, itemView, position ->
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnItemClickListener
            }
            val item = adapter.data[position] as DrugInfo
            view.context.asActivity()?.let {
                viewModel.gotoEditDrugPage(itemView.context, item, position)
            }
        }
        // Any child click the adapter reports asks for delete confirmation. The position is
        // captured at tap time and removed only after confirm, and the total price is then
        // recomputed from the remaining items.
        viewModel.mSelectedDrugListAdapter.setOnItemChildClickListener { adapter, _, position ->
            ZyDialogHelper.createSimpleDialogBuilder()
                .content("是否确定删除药品？")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("确定", TextStyle.TEXT_OK) { _, dialog ->
                    adapter.removeAt(position)
                    viewModel.calculateTotalPrice()
                    dialog.dismiss()
                }
                .showIn(dialogQueue)
        }
    }

    //疾病诊断标签
    private fun createChipView(name:String): Chip {
        // Chips are display-only: not clickable, disabled, without a button drawable, and without
        // the minimum touch-target padding, so rows stay compact. Padding is 12dp horizontal and
        // 6dp vertical with 4dp corners.
        val chip = Chip(context)
        chip.run {
            setTextColor(ContextCompat.getColor(context!!, R.color.zy_neutrals_body_color_595959))
            setChipBackgroundColorResource(R.color.zy_neutrals_default_bg_color_F5F5F5)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setEnsureMinTouchTargetSize(false)
            isClickable = false
            isEnabled = false
            text = name
            gravity = Gravity.CENTER
            setPadding(DeviceUtil.dp2px(12f), DeviceUtil.dp2px(6f), DeviceUtil.dp2px(12f), DeviceUtil.dp2px(6f))
            setButtonDrawable(null)
            chipCornerRadius = DeviceUtil.dp2px(4f).toFloat() //圆角
        }
        return chip
    }

    /**
     * The reason text is rendered by SubscribeRejectedInflateListener into the custom layout. Back
     * and outside taps cannot close the dialog; only its single button does.
     */
    private fun subscribeRejectedDialog(reason: String) {
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("提交驳回")
            .contentLayout(R.layout.prescription_dialog_item_subscription_rejected)
            .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                dialog.dismiss()
            }
            .build(activity,SubscribeRejectedInflateListener(reason))
            .apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }.showIn(dialogQueue)
    }

    /**
     * The fix button passes the activity to editExceedingDoseItem when one is attached, then
     * dismisses. Outside taps and back cannot close this dialog.
     */
    private fun exceedingDrugDaysDialog(reason: String) {
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("提交驳回")
            .content(reason)
            .addButton("取消", TextStyle.TEXT_CANCEL) { _, dialog ->
                dialog.dismiss()
            }
            .addButton("去修改", TextStyle.TEXT_OK) { _, dialog ->
                activity?.let {
                    mViewModel?.editExceedingDoseItem(it)
                }
                dialog.dismiss()
            }
            .build(activity)
            .apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }.showIn(dialogQueue)
    }

    //提交处方时患者未实名
    private fun realNameCheckDialog(reason: String) {
        // Cancel closes without submitting. Confirm calls finallyUploadPrescription, so this
        // dialog stands between the real-name result and the final upload.
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("患者未实名")
            .content(reason)
            .addButton("取消", TextStyle.TEXT_CANCEL) { _, dialog ->
                dialog.dismiss()
            }
            .addButton("确认推送", TextStyle.TEXT_OK) { _, dialog ->
                mViewModel?.finallyUploadPrescription()
                dialog.dismiss()
            }
            .build(activity)
            .apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }.showIn(dialogQueue)
    }


    /**
     * Reached from the toolbar only after checkParams(true) passes. This dialog is shown directly
     * rather than through dialogQueue, and it is not kept in saveDialog. Confirm hands the dialog
     * to the view model without dismissing it.
     */
    private fun saveTemplate(viewModel: NewPrescriptionViewModel) {
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("模板标题") // 添加标题
            .contentLayout(R.layout.dialog_prescription_template) //设置内容布局
            .addButton("取消", TextStyle.TEXT_CANCEL)
            .addButton("确认", TextStyle.TEXT_OK) { view, dialog ->
                viewModel.saveTemplate(dialog)
            }
            .build(activity, SaveTemplateInflateListener(viewModel))
            .show()
    }
}

/**
 * Each of these properties calls findViewById on every access, so repeated reads search the view
 * tree again. Because the property types are non-null, a layout without the id throws on access
 * instead of yielding null.
 */
private val View.ctl_toolbar: CustomToolbar get() = findViewById(R.id.ctl_toolbar)
private val View.et_advice: EditText get() = findViewById(R.id.et_advice)
private val View.et_name: EditText get() = findViewById(R.id.et_name)
private val View.et_age: EditText get() = findViewById(R.id.et_age)
private val View.et_chief_complaint: EditText get() = findViewById(R.id.et_chief_complaint)
private val View.west_chinese_select_tab: View get() = findViewById(R.id.west_chinese_select_tab)
private val View.stv_patient_sex: SuperTextView get() = findViewById(R.id.stv_patient_sex)
private val View.cg_disease_diagnosis: ChipGroup get() = findViewById(R.id.cg_disease_diagnosis)
private val View.tv_use_template: TextView get() = findViewById(R.id.tv_use_template)
private val View.tv_disease_diagnosis_hint: TextView get() = findViewById(R.id.tv_disease_diagnosis_hint)
private val View.tv_add_drug: TextView get() = findViewById(R.id.tv_add_drug)
private val View.tv_preview: TextView get() = findViewById(R.id.tv_preview)
private val View.tv_price_count: TextView get() = findViewById(R.id.tv_price_count)
private val View.west_tv: TextView get() = findViewById(R.id.west_tv)
private val View.chinese_tv: TextView get() = findViewById(R.id.chinese_tv)
private val View.rv_drug_list: RecyclerView get() = findViewById(R.id.rv_drug_list)
private val View.fl_disease_diagnosis: View get() = findViewById(R.id.fl_disease_diagnosis)
private val View.btn_submit_prescription: TextView get() = findViewById(R.id.btn_submit_prescription)
private val View.toolbar_bar: View get() = findViewById(R.id.toolbar_bar)
private val View.nsc_scrollview: View get() = findViewById(R.id.nsc_scrollview)
private val View.ll_quick_prescription_container: View get() = findViewById(R.id.ll_quick_prescription_container)
private val View.iv_disease_diagnosis_arrow: ImageView get() = findViewById(R.id.iv_disease_diagnosis_arrow)
/**
 * This view is both the visibility-toggled Chinese container and the id the Flutter fragment is
 * added into.
 */
private val View.fragment_chinese: View get() = findViewById(R.id.fragment_chinese)
private val View.west_tab_line: View get() = findViewById(R.id.west_tab_line)
private val View.chinese_tab_line: View get() = findViewById(R.id.chinese_tab_line)
