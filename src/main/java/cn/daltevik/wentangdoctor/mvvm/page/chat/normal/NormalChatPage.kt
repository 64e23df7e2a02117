/*
 * Drives the normal doctor-patient chat screen by binding a NormalChatViewModel's LiveData to
 * views, dialogs and Flutter pages opened through PageRouter. initObservables wires the observers
 * to this page's lifecycle, and onBindView attaches the click handlers. Each observer turns one
 * LiveData value into visibility changes, header text, a dialog or a page jump. The same view
 * model also carries user intent back: bottom-tool taps arrive as integer codes on
 * actionPageChange and are mapped to navigation or permission checks. The page keeps some state of
 * its own: a prescription countdown, a waiting-time Timer, the lazily built common-words manager,
 * the reusable wzzl bottom sheet, and a counter that marks whether the price bar's first-entry
 * layout has run.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.bean.WzzlItemData
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsGroupsBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatPage
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter.WzzlBottomAdapter
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMBottomUtilsManagerNormal
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMChatConfig
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMCommonWordsManager
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMContentManagerNormal
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords.NewCommonWordsGroupsDialog
import cn.daltevik.wentangdoctor.mvvm.page.convertprescription.ConvertPrescriptionActivity
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureActivity
import cn.daltevik.wentangdoctor.mvvm.page.retreatprescription.RetreatPrescriptionActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welletix.utils.asActivity
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import java.util.Timer
import kotlin.jvm.internal.Ref

/**
 * 普通聊天页面
 */
class NormalChatPage : ChatPage<NormalChatViewModel>() {
    /**
     * Key for String events on LiveEventBus; each String posted under it is appended to the chat
     * input by the observer registered in initObservables.
     */
    companion object {
        const val EVENT_SELECTED_COMMONWORDS = "SelectedCommonWords"
    }

    /**
     * Title view inside the wzzl bottom sheet. It is set only while the sheet is open and cleared
     * by closeWZZLBottomDialog, so list updates retitle the sheet only when it exists.
     */
    private var bottomTitleTV: TextView? = null
    /**
     * Assigned in initObservables. Until then it is null, which is why onResume and the click
     * paths reach it through safe calls.
     */
    private var mViewModel: NormalChatViewModel? = null
    /**
     * Only one countdown runs at a time: it is replaced on each positive countDownTimeMillis, and
     * cancelled on a non-positive value and in onDestroy.
     */
    private var mPrescriptionCountDown: CountDownTimer? = null
    /**
     * Kept from initObservables so onResume and showWZZLBottomDialog can reach views outside the
     * observer closures.
     */
    private var mContentView: View? = null
    /**
     * Created on the first showWZZLBottomDialog and reused while open. It is dismissed and nulled
     * by closeWZZLBottomDialog.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Built lazily by switchCommonWordsManager on the first non-null cacheCommonWords value. While
     * it is null, newAddCommonWordGroupsId emissions are ignored.
     */
    private var mIMCommonWordsManager: IMCommonWordsManager? = null
    /**
     * Drives WaitTimeTask once per second. Any previous instance is cancelled before a new one is
     * scheduled, and it is cancelled in onDestroy.
     */
    private var waitTimer: Timer? = null

    // 处方报价的适配逻辑有两个，一个是第一次进入聊天页面的适配，一个是从处方流程回来的重新适配
    // 该变量表示是否已经进行过一次进入聊天页面的适配，如果进行过了则需要的重新适配逻辑是另外一套。
    private var firstShowPrice = 0

    /**
     * Creates the bottom-utils manager, calls init, then registers its observers against this
     * page. init runs before initObservables.
     */
    override fun initBottomUtilsManager(contentView: View, viewModel: NormalChatViewModel) {
        imBottomUtilsManager = IMBottomUtilsManagerNormal(contentView, viewModel)
        imBottomUtilsManager.init()
        imBottomUtilsManager.initObservables(this)
    }

    /**
     * Same order as the bottom manager: construct, init, then register observers with this page as
     * lifecycle owner.
     */
    override fun initContentManager(contentView: View, viewModel: NormalChatViewModel) {
        imContentManager = IMContentManagerNormal(contentView, viewModel)
        imContentManager.init()
        imContentManager.initObservables(this)
    }

    /**
     * super runs first so the base managers are observing before this page's own observers are
     * added. The view model and content view are stored before any observer can fire and read
     * them.
     */
    override fun initObservables(contentView: View, viewModel: NormalChatViewModel) {
        super.initObservables(contentView, viewModel)
        mViewModel = viewModel
        mContentView = contentView
        initBottomToolsActions(viewModel, contentView)

        // Only an explicit false hides the microphone button; true and null both leave it visible.
        // The emoji observer below follows the same rule.
        viewModel.isShowMicrophone.observe(this, Observer {
            imVoiceManager.contentView.findViewById<ImageView>(R.id.btn_chat_microphone).apply {
                visibility = if (it == false) View.GONE else View.VISIBLE
            }
        })

        viewModel.isShowEmoji.observe(this, Observer {
            imVoiceManager.contentView.findViewById<ImageView>(R.id.iv_chat_emoji).apply {
                visibility = if (it == false) View.GONE else View.VISIBLE
            }
        })

        contentView.findViewById<LinearLayout>(R.id.wzzl_open_more_ll)
            .setOnClickListener {
                showWZZLBottomDialog()
            }

        // The activity found here is not used inside the block; it only stops the click when the
        // view has no activity. The item passed is always viewModel.firstWzzlItemData, whatever
        // the list holds.
        contentView.findViewById<TextView>(R.id.wzzl_first_bt).setOnClickListener {
            contentView.context.asActivity()?.let {
                clickWZZLListItem(viewModel.firstWzzlItemData)
            }

        }
        //问诊助理
        viewModel.isShowWzzl.observe(this, Observer {
            // A false or null value hides the inline wzzl panel and also dismisses the expanded
            // bottom sheet, so the sheet never outlives the panel.
            if (it == true) {
                contentView.findViewById<LinearLayout>(R.id.wzzl_content_ll).visibility =
                    View.VISIBLE
            } else {
                contentView.findViewById<LinearLayout>(R.id.wzzl_content_ll).visibility =
                    View.GONE
                closeWZZLBottomDialog()
            }
        })

        // A null or empty list gives count 0 and leaves the first-card texts unchanged. The title
        // and adapter are still updated, so the title reads 0 suggestions.
        viewModel.wzzlDataList.observe(this, Observer {
            var count = 0
            if (!it.isNullOrEmpty()) {
                count = it.size
            }

            if (count > 0 && it != null) {
                // Only the first item's suggestionType picks the first card's title, subtitle and
                // button text from IMChatConfig. A type other than KTMB or MEDICAL_RECORD keeps
                // whatever text the card already had.
                if (it[0]?.suggestionType == "KTMB") {
                    //第一个空腹血糖文案是控糖目标
                    contentView.findViewById<TextView>(R.id.wzzl_first_title_tv).text =
                        IMChatConfig.INSTANCE.bloodSugarTitle
                    contentView.findViewById<TextView>(R.id.wzzl_first_subtitle_tv).text =
                        IMChatConfig.INSTANCE.bloodSugarSubtitle
                    contentView.findViewById<TextView>(R.id.wzzl_first_bt).text =
                        IMChatConfig.INSTANCE.bloodSugarBTX
                } else if (it[0]?.suggestionType == "MEDICAL_RECORD") {
                    //第一个病历建议
                    contentView.findViewById<TextView>(R.id.wzzl_first_title_tv).text =
                        IMChatConfig.INSTANCE.medicalRecordWriteTitle
                    contentView.findViewById<TextView>(R.id.wzzl_first_subtitle_tv).text =
                        IMChatConfig.INSTANCE.medicalRecordWriteSubtitle
                    contentView.findViewById<TextView>(R.id.wzzl_first_bt).text =
                        IMChatConfig.INSTANCE.medicalRecordWriteBTX
                }
            }

            // For a list of 3 items this builds 问诊助理（3项建议）. The same string goes to the inline
            // header and, if open, the bottom sheet header.
            val wzzlTitlteStr = "问诊助理（${count}项建议）"
            contentView.findViewById<TextView>(R.id.wzzl_title_tv).text = wzzlTitlteStr
            bottomTitleTV?.text = wzzlTitlteStr

            // The adapter is shared with the bottom sheet's RecyclerView, so this notify also
            // refreshes an open sheet. The list may be null here.
            viewModel.bottomWzzlBottomAdapter.setData(it)
            viewModel.bottomWzzlBottomAdapter.notifyDataSetChanged()

        })

        // Observed with this page as lifecycle owner, so selections posted while the page is gone
        // are not applied to a destroyed view.
        LiveEventBus.get(NormalChatPage.EVENT_SELECTED_COMMONWORDS, String::class.java)
            .observe(this, Observer<String> { selectedCommonWords ->
                var content = selectedCommonWords
                // The selection is appended to the current text, not substituted. For input 您好 and
                // selection 请按时服药 the field becomes 您好请按时服药, and the cursor is moved to the end.
                if (contentView.findViewById<EditText>(R.id.chat_input).text != null) {
                    content = contentView.findViewById<EditText>(R.id.chat_input).text.toString() + selectedCommonWords
                }
                contentView.findViewById<EditText>(R.id.chat_input).setText(content)
                contentView.findViewById<EditText>(R.id.chat_input).setSelection(content!!.length)
                //常用语
                contentView.findViewById<LinearLayout>(R.id.ll_bottom_tools).hide()
                // After insertion the tool panels are hidden and the keyboard is raised, so the
                // input is in focus for editing or sending.
                contentView.findViewById<View>(R.id.add_tool).hide()
                contentView.findViewById<View>(R.id.common_words).hide()
                BaseCommonUtil.showkeyBoard(contentView.findViewById<EditText>(R.id.chat_input))
                TrackerController.pushEvent("zyys-click-index-im-favorite-choose")
            })


        // When a new common-words group id arrives, the manager switches to that tab, but only if
        // the manager exists and the common-words panel is currently visible.
        viewModel.newAddCommonWordGroupsId.observe(this, Observer {
            //新建常用语
            if (it == null || mIMCommonWordsManager == null) {
                return@Observer
            }

            val common_words = contentView.findViewById<View>(R.id.common_words)

            if (common_words != null && common_words.visibility == View.VISIBLE) {
                mIMCommonWordsManager!!.switchTabs(it)
            }
        })

        // 病历状态变更通知
        viewModel.currentMedicalRecordStatus.observe(this, Observer {
            // An empty or null record id means no record exists yet, so the add-record Flutter
            // page opens directly with an empty medicalRecordId. Any other id goes through
            // checkMedicalRecord's confirm dialog first.
            if (it.isNullOrEmpty()) {
                //添加病历
                viewModel.groupInfo?.let { serverGroupInfo ->
                    if (serverGroupInfo.patientId !== null) {

                        activity?.let {
                            val patientId = serverGroupInfo.patientId.toString()
                            val groupId = serverGroupInfo.groupId.toString()
                            // guidanceNo comes from the MEDICAL_RECORD wzzl suggestion and may be
                            // null; it is passed through as null.
                            val guidanceNo = mViewModel?.getWZZLDataForMEDICALRECORD()?.guidanceNo

                            toAddMedicalRecordFlutterPage(it, patientId, groupId, guidanceNo, "")
                        }

                    }
                }
            } else {
                //修改病历
                checkMedicalRecord(viewModel, it)
            }
        })

        // Only true opens the prescription Flutter page. Both patientId and chatGroupId must be
        // non-null, and the current prescription channel travels with them in the map.
        viewModel.toPrescription.observe(this, Observer {
            if (it == true) {
                viewModel.groupInfo?.let {
                    if (it.patientId != null && it.chatGroupId != null) {
                        activity?.let { activity ->
                            val map = HashMap<String, Any>()
                            map["patientId"] = it.patientId!!
                            map["imGroupId"] = it.chatGroupId!!
                            map["channel"] = viewModel.currentPrescriptionChannel
                            PageRouter.openPageByUrl(activity, "flutter://zyPrescriptionMainPage", map)
                        }
                    }
                }
            }
        })

        // Only true opens the non-cancelable end-order confirmation; false or null does nothing.
        viewModel.orderOverCheck.observe(this, Observer {
            if (it != null && it) {
                activity?.let {
                    showOrderOverDialog(viewModel)
                }
            }
        })

        viewModel.signUrlCheckTips.observe(this, Observer {
            if (it != null && it) {
                checkSignurlDialog()

            }
        })

        viewModel.prescriptionCheckTips.observe(this, Observer {
            if (it != null && it) {
                //处方权限
                prescriptionCheckDialog()

            }
        })

        // The toolbar text and its click listener are added on true but never removed on false, so
        // the entry stays once shown.
        viewModel.showToolbarRightText.observe(this, Observer {
            if (it != null && it) {
                contentView.findViewById<CustomToolbar>(R.id.toolbar)
                    .setRightSecText("患者详情")
                contentView.findViewById<CustomToolbar>(R.id.toolbar)
                    .setRightSecondAreaClickListener {
                        viewModel.toPatientDetailPage(contentView)
                    }
            }
        })

        // Any non-null string is used as the dialog body. The confirm button opens the real-name
        // certification page and then dismisses.
        viewModel.showCertificationDialog.observe(this, Observer {
            val tips = it
            if (tips != null) {
                activity?.let { activity ->
                    ZyDialogHelper.createSimpleDialogBuilder().title("实名认证").content(tips)
                        .addButton("暂不认证", TextStyle.TEXT_CANCEL)
                        .addButton("去实名", TextStyle.TEXT_OK) { _, dialog ->
                            PageRouter.openRealNameCertification(activity)
                            dialog.dismiss()
                        }.build(activity).show()
                }

            }
        })

        // Only true shows the CA dialog. Confirming hands off to
        // viewModel.startElectronicSignature with the activity.
        viewModel.showCAAuthDialog.observe(this, Observer {
            if (it != null && it) {
                activity?.let { activity ->
                    ZyDialogHelper.createSimpleDialogBuilder().title("签名未认证")
                        .content("完成电子签名CA认证后\n可开具处方")
                        .addButton("暂不认证", TextStyle.TEXT_CANCEL)
                        .addButton("去认证", TextStyle.TEXT_OK) { view, dialog ->
                            viewModel.startElectronicSignature(activity)
                            dialog.dismiss()
                        }.build(activity).show()

                }

            }
        })

        viewModel.quickPrescriptionWarning.observe(this, Observer {
            val tips = it
            if (tips != null) {
                ZernToast.showToast(tips)
            }
        })

        // A null value, meaning no cached groups, shows the warning dialog that offers to create
        // groups. A list builds or refreshes the common-words manager and opens its panel.
        viewModel.cacheCommonWords.observe(this, Observer {
            if (it == null) {
                //空的话显示提示对话框
                CommonWordsWarningDialog()
            } else {
                activity?.let { it1 -> switchCommonWordsManager(contentView, viewModel, it, it1) }
            }
        })

        // Null hides only the continue bar and leaves chat_bottom and diagnose as they were.
        // Non-null values pick which of the three bottom areas is shown.
        viewModel.latestPrescriptionStatus.observe(this, Observer {
            if (it == null) {
                contentView.findViewById<View>(R.id.continue_prescription).hide()
            } else {
                when (it) {
                    // Statuses 2 and 3 show the continue bar and hide both the input area and the
                    // diagnose area.
                    2, 3 -> {
                        contentView.findViewById<View>(R.id.continue_prescription).show()
                        val params = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // continueChat equal to 0 takes the branch that hides the continue button
                        // and centres the description. Any other value, including null, shows the
                        // button and pushes the description to the side.
                        val unableRecontinue = if (viewModel.groupInfo?.continueChat == 0) {
                            true
                        } else {
                            false
                        }
                        if (unableRecontinue) {
                            contentView.findViewById<TextView>(R.id.tv_continue_prescription).hide()
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            contentView.findViewById<TextView>(R.id.tv_continue_prescription_desc)
                                .layoutParams = params
                        } else {
                            contentView.findViewById<TextView>(R.id.tv_continue_prescription).show()
                            params.gravity = Gravity.CENTER_VERTICAL
                            // marginStart on LayoutParams is in pixels, so this is 40 px, not 40
                            // dp.
                            params.marginStart = 40
                            contentView.findViewById<TextView>(R.id.tv_continue_prescription_desc)
                                .layoutParams = params
                        }
                        contentView.findViewById<View>(R.id.chat_bottom).hide()
                        contentView.findViewById<View>(R.id.diagnose).hide()
                    }
                    // Status 4 shows only the diagnose area, which holds the waiting text and the
                    // accept and return buttons bound in onBindView.
                    4 -> {
                        contentView.findViewById<View>(R.id.continue_prescription).hide()
                        contentView.findViewById<View>(R.id.chat_bottom).hide()
                        contentView.findViewById<View>(R.id.diagnose).show()
                    }
                    else -> {
                        contentView.findViewById<View>(R.id.continue_prescription).hide()
                        contentView.findViewById<View>(R.id.diagnose).hide()
                        contentView.findViewById<View>(R.id.chat_bottom).show()
                    }
                }

                // A second pass sets the description: 2 gives 订单已结束, 3 gives 订单已关闭, and every
                // other status clears it.
                when (it) {
                    2 -> {
                        contentView.findViewById<TextView>(R.id.tv_continue_prescription_desc).text =
                            "订单已结束"
                    }
                    3 -> {
                        contentView.findViewById<TextView>(R.id.tv_continue_prescription_desc).text =
                            "订单已关闭"
                    }
                    else -> {
                        contentView.findViewById<TextView>(R.id.tv_continue_prescription_desc).text =
                            ""
                    }
                }
            }
        })

        // A positive millisecond value shows the countdown and starts a fresh
        // PrescriptionCountdownTimer after cancelling the old one. Null, zero or negative hides
        // the container and cancels without creating a new timer.
        viewModel.countDownTimeMillis.observe(this, Observer {
            if (it != null && it > 0L) {
                contentView.findViewById<View>(R.id.countdown_container).show()
                mPrescriptionCountDown?.cancel()
                mPrescriptionCountDown = PrescriptionCountdownTimer(it, contentView, viewModel).apply {
                    start()
                }
            } else {
                contentView.findViewById<View>(R.id.countdown_container).hide()
                mPrescriptionCountDown?.cancel()
            }
        })

        // Zero is accepted (>= 0), unlike the countdown above. A negative or null value hides the
        // diagnose text but leaves any running waitTimer alone.
        viewModel.waitingTimeMillis.observe(this, Observer {
            if (it != null && it >= 0L) {
                // The value is wrapped in a Ref.ObjectRef, so WaitTimeTask receives a mutable
                // holder object instead of a bare Long.
                val tempWaitingTime = Ref.ObjectRef<Long>()
                tempWaitingTime.element = it
                contentView.findViewById<TextView>(R.id.tv_diagnose_content).show()
                contentView.findViewById<TextView>(R.id.tv_tip).text =
                    "(超过24小时未接诊,系统将自动执行退诊)"
                // Cancelling first keeps a single Timer alive; without it, each emission would add
                // another task ticking in parallel.
                if (waitTimer != null) {
                    waitTimer!!.cancel()
                    waitTimer = null
                }

                waitTimer = Timer()
                // First run is immediate, then every 1000 ms. java.util.Timer executes the task on
                // its own background thread, not the main thread.
                waitTimer!!.schedule(WaitTimeTask(this, tempWaitingTime, contentView), 0, 1000)
            } else {
                contentView.findViewById<TextView>(R.id.tv_diagnose_content).hide()
            }
        })

        // The price bar shows only when showInChat is exactly true; false or null hides it. A null
        // price with showInChat true leaves the bar as it was.
        viewModel.prescriptionPrice.observe(this, Observer {
            if (it != null && it.showInChat == true) {
                if (it.price != null) {
                    // The price is truncated to Int and shown as price.div(100) using integer
                    // division, with zero or less shown as 免费. For example 1999 gives 19元/次
                    // followed by a space.
                    val price = it.price!!.toInt()
                    contentView.findViewById<View>(R.id.price).visibility = View.VISIBLE
                    // After the first emission, firstShowPrice is positive and only the text is
                    // updated. The current layout mode is read from the expand icon: visible means
                    // collapsed, so the short text without the prefix is used.
                    if (firstShowPrice > 0) {
                        if (contentView.findViewById<AppCompatImageView>(R.id.iv_prescription_fee_expand).visibility == View.VISIBLE) {
                            contentView.findViewById<TextView>(R.id.tv_im_price).text =
                                if (price > 0) {
                                    "${price.div(100)}元/次"
                                } else {
                                    "免费"
                                } + " "
                        } else {
                            contentView.findViewById<TextView>(R.id.tv_im_price).text =
                                "当前患者已设置服务价格：" + if (price > 0) {
                                    "${price.div(100)}元/次"
                                } else {
                                    "免费"
                                } + " "
                        }
                    } else {
                        // 第一次进入聊天进行适配
                        firstShowPrice++
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The delayed collapse reads prescriptionPrice.value when it fires, so
                            // a price that changed during the 5 s wait is what gets shown.
                            hidePriceSetting(
                                contentView,
                                viewModel.prescriptionPrice.value?.price ?: 0
                            )
                        }, 5000)
                        // On first entry the full setting bar is shown at once, and the collapse
                        // posted just above shrinks it 5000 ms later. Later emissions, such as the
                        // price requery in onResume, skip this branch.
                        showPriceSetting(
                            contentView,
                            viewModel.prescriptionPrice.value?.price ?: 0
                        )
                    }
                }
            } else {
                // showInChat false, null, or a null price object collapses the whole price view
                // with GONE.
                contentView.findViewById<View>(R.id.price).visibility = View.GONE
            }
        })

        // Every emission shows the confirm dialog, with no check on the emitted value. Confirming
        // calls orderOver and dismisses.
        viewModel.endPhysician.observe(this, Observer {
            ZyDialogHelper.createSimpleDialogBuilder()
                .content("为了能给患者提供优质的服务，请确认您已解决患者的疑问")
                .addButton("再等等", TextStyle.TEXT_CANCEL)
                .addButton(
                    "我已解决",
                    TextStyle.TEXT_OK
                ) { view, dialog ->
                    viewModel.orderOver()
                    dialog.dismiss()
                }
                .build(activity)
                .show()
        })

        // Suggestion buttons in the adapter take the same path as the first card's button, so both
        // inline and sheet items behave alike.
        viewModel.bottomWzzlBottomAdapter.setRecommendButtonClickListener(object :
            WzzlBottomAdapter.ItemButtonClickListener {
            override fun onClick(data: WzzlItemData?) {
                clickWZZLListItem(data)
            }
        })
    }

    /**
     * Does nothing without an activity. KTMB opens the blood sugar target page, using the item's
     * guidanceNo and the patient id from groupInfo, or toasts when the patient id is missing.
     * MEDICAL_RECORD routes through checkPrescriptionPermission instead of opening a page. Other
     * types are ignored.
     */
    private fun clickWZZLListItem(data: WzzlItemData?) {
        activity?.let {
            val type = data?.suggestionType
            if (type == "KTMB") {
                //控糖目标
                var patientId: Long? = null
                if (null != mViewModel) {
                    patientId = mViewModel!!.groupInfo?.patientId
                }
                if (patientId != null) {
                    val map = HashMap<String, Any?>()
                    map["key_patient_id"] = patientId
                    map["guidanceNo"] = data?.guidanceNo
                    PageRouter.openPageByUrl(it, "flutter://zySetBloodSugarTargetForPatient", map)
                } else {
                    mViewModel?.showToast("无法获取患者信息")
                }

            } else if (type == "MEDICAL_RECORD") {
                //添加病历
                mViewModel?.checkPrescriptionPermission(ChatBottomToolsItemEnum.ADD_CASE_HISTORY)
            }
        }
    }

    /**
     * Collapsed mode: WRAP_CONTENT width, expand icon shown, setting link hidden, and the short
     * text without the 当前患者已设置服务价格： prefix. The layoutParams object is mutated and reassigned so
     * the view requests a new layout.
     */
    private fun hidePriceSetting(v: View, price: Int) {
        // 隐藏价格设置的view，使其不占位置
        v.findViewById<View>(R.id.price).layoutParams =
            v.findViewById<View>(R.id.price).layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        v.findViewById<AppCompatImageView>(R.id.iv_prescription_fee_expand).show()
        v.findViewById<TextView>(R.id.tv_prescription_fee_setting).hide()
        v.findViewById<View>(R.id.price).setBackgroundResource(R.drawable.im_prescription_fee_bg)
        v.findViewById<TextView>(R.id.tv_im_price).text =
            (if (price > 0) "${price.div(100)}元/次" else "免费") + " "
    }

    /**
     * Expanded mode, the inverse of hidePriceSetting: full width, expand icon hidden, setting link
     * shown, and the prefixed text. The price observer reads the expand icon's visibility to tell
     * the two modes apart.
     */
    private fun showPriceSetting(v: View, price: Int) {
        // 显示价格设置的view
        v.findViewById<View>(R.id.price).layoutParams =
            v.findViewById<View>(R.id.price).layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        v.findViewById<AppCompatImageView>(R.id.iv_prescription_fee_expand).hide()
        v.findViewById<TextView>(R.id.tv_prescription_fee_setting).show()
        v.findViewById<View>(R.id.price)
            .setBackgroundResource(R.drawable.common_white_ripple_bg)
        v.findViewById<TextView>(R.id.tv_im_price).text =
            "当前患者已设置服务价格：" + (if (price > 0) "${price.div(100)}元/次" else "免费") + " "
    }

    /**
     * Maps each actionPageChange code to an action. The ACTION_ codes and their plain counterparts
     * lead to the same target and differ only in the tracker event pushed. Codes with no matching
     * branch are ignored.
     */
    private fun initBottomToolsActions(viewModel: NormalChatViewModel, contentView: View) {
        viewModel.actionPageChange.observe(this, Observer<Int?> { pageType ->
            if (MultiClickHandler.globalInstance.handle()) {
                return@Observer
            }
            when (pageType) {
                // A null code only shows a retry toast.
                null -> ZernToast.showToast("请重试")
                ChatBottomToolsItemEnum.ACTION_COMMON_WORDS.getType() -> {
                    TrackerController.pushEvent("zyys-click-index-im-fast-favorite")
                    useCommonWords(viewModel, contentView)
                }
                ChatBottomToolsItemEnum.COMMON_WORDS.getType() -> {
                    TrackerController.pushEvent("zyys-click-index-im-favorite")
                    //点击常用语
                    useCommonWords(viewModel, contentView)
                }
                ChatBottomToolsItemEnum.GOODS_COMMEND.getType() -> {
                    //商品推荐
                    toGoodsRecommend(viewModel)
                }
                ChatBottomToolsItemEnum.ACTION_MEDICAL_RECORD.getType() -> {
                    //病历
                    TrackerController.pushEvent("zyys-click-index-im-fast-case")
                    // Medical record entries do not open a page here. They ask the view model for
                    // a permission check with ADD_CASE_HISTORY, and the result comes back through
                    // other LiveData, such as currentMedicalRecordStatus or the permission tip
                    // observers.
                    viewModel.checkPrescriptionPermission(ChatBottomToolsItemEnum.ADD_CASE_HISTORY)
                }
                ChatBottomToolsItemEnum.ADD_CASE_HISTORY.getType() -> {
                    TrackerController.pushEvent("zyys-click-index-im-case")
                    viewModel.checkPrescriptionPermission(ChatBottomToolsItemEnum.ADD_CASE_HISTORY)
                }
                ChatBottomToolsItemEnum.ACTION_PRESCRIPTION.getType() -> {
                    //处方
                    TrackerController.pushEvent("zyys-click-index-im-fast-prescription")
                    viewModel.checkPrescriptionPermission(ChatBottomToolsItemEnum.ISSUED_PRESCRIPTION)
                }
                ChatBottomToolsItemEnum.ISSUED_PRESCRIPTION.getType() -> {
                    TrackerController.pushEvent("zyys-click-index-im-prescription")
                    viewModel.checkPrescriptionPermission(ChatBottomToolsItemEnum.ISSUED_PRESCRIPTION)
                }
                ChatBottomToolsItemEnum.RETREAT_PRESCRIPTION.getType() -> {
                    //退方
                    if (viewModel.prescriptionId != null) {
                        activity?.let {
                            TrackerController.pushEvent("zyys-click-index-im-return")
                            RetreatPrescriptionActivity.startPageForResult(it, viewModel.prescriptionId!!)

                        }
                    }
                }
                ChatBottomToolsItemEnum.CONVERT_PRESCRIPTION.getType() -> {
                    //转方
                    if (viewModel.prescriptionId != null) {
                        activity?.let {
                            TrackerController.pushEvent("zyys-click-index-im-shift")
                            ConvertPrescriptionActivity.startPageForResult(it, viewModel.prescriptionId!!)
                        }
                    }
                }
                ChatBottomToolsItemEnum.ACTION_GOOD_RECOMMEND.getType() -> {
                    //商品推荐
                    TrackerController.pushEvent("zyys-click-index-im-fast-item")
                    toGoodsRecommend(viewModel)
                }
                ChatBottomToolsItemEnum.OUT_GOODS_COMMEND.getType() -> {
                    //商品推荐
                    TrackerController.pushEvent("")
                    toGoodsRecommend(viewModel)
                }
                ChatBottomToolsItemEnum.ACTION_SERVICE_PACK_RECOMMEND.getType() -> {
                    //一键推荐服务包
                    TrackerController.pushEvent("zyys-click-index-im-fast-recommendservice")
                    toServicePackRecommend(viewModel)
                }
                ChatBottomToolsItemEnum.SERVICE_PACK_RECOMMEND.getType() -> {
                    //推荐服务包
                    TrackerController.pushEvent("zyys-click-im-recommendservice")
                    toServicePackRecommend(viewModel)
                }
                ChatBottomToolsItemEnum.END_PRESCRIPTION.getType() -> {
                    //结束问诊
                    TrackerController.pushEvent("zyys-click-index-im-end")
                    viewModel.callEndChat()
                }
                ChatBottomToolsItemEnum.ACTION_END_PRESCRIPTION.getType() -> {
                    //结束问诊
                    TrackerController.pushEvent("zyys-click-index-im-fast-end")
                    viewModel.callEndChat()
                }
                ChatBottomToolsItemEnum.ACTION_KONGTAN.getType() -> {
                    //空腹血糖目标
                    toBloodSuggetionPage(viewModel)
                }
                ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION.getType() -> {
                    //空腹血糖目标
                    toBloodSuggetionPage(viewModel)
                }
                ChatBottomToolsItemEnum.DRAG_COMMEND.getType() -> {
                    activity?.let {
                        val groupId = viewModel.groupId
                        val map = HashMap<String, Any>()
                        // A missing groupId is sent as 0L, because the map is typed to non-null
                        // values.
                        map["groupId"] = groupId ?: 0L
                        PageRouter.openPageByUrl(it, "flutter://zyDrugRecommendationPage", map)
                    }
                }
                ChatBottomToolsItemEnum.ACTION_DRAG_COMMEND.getType() -> {
                    activity?.let {
                        val groupId = viewModel.groupId
                        val map = HashMap<String, Any>()
                        map["groupId"] = groupId ?: 0L
                        PageRouter.openPageByUrl(it, "flutter://zyDrugRecommendationPage", map)
                    }
                }

            }
        })
    }

    /**
     * When groups are already cached, the panel opens at once. Otherwise only a query is fired,
     * and the panel opens later when cacheCommonWords emits and its observer calls
     * switchCommonWordsManager or shows the warning.
     */
    private fun useCommonWords(viewModel: NormalChatViewModel, contentView: View) {
        if (viewModel.cacheCommonWords.getValue() != null) {
            contentView.findViewById<View>(R.id.common_words).show()
            contentView.findViewById<View>(R.id.add_tool).hide()
            contentView.findViewById<LinearLayout>(R.id.ll_bottom_tools).hide()
        } else {
            viewModel.queryCommonWordsGroups()
        }
    }

    /**
     * The lifecycle calls this on ON_DESTROY. It closes the wzzl sheet, stops the countdown and
     * Timer, and drops the common-words manager so later group-id events are ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
        //关闭问诊助理展开滚动的dialog
        closeWZZLBottomDialog()
        if (mPrescriptionCountDown != null) {
            mPrescriptionCountDown!!.cancel()
            mPrescriptionCountDown = null
        }
        if (mIMCommonWordsManager != null) {
            mIMCommonWordsManager = null
        }
        if (waitTimer != null) {
            waitTimer!!.cancel()
            waitTimer = null
        }
    }

    /**
     * Dismisses the sheet and clears both references, so the next showWZZLBottomDialog creates a
     * new dialog and wzzl updates stop writing to the old title.
     */
    private fun closeWZZLBottomDialog() {
        //关闭问诊助理展开滚动的dialog
        bottomSheet?.dismiss()
        bottomSheet = null
        bottomTitleTV = null
    }

    /**
     * On each resume, prices are requeried, which feeds the price observer's non-first branch.
     * Common words are refreshed only if their panel is visible, and wzzl suggestions are fetched
     * again. All of it is skipped while mViewModel is unset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
        mViewModel?.let {
            val serverGroupInfo = mViewModel!!.groupInfo
            mViewModel!!.queryPrice(serverGroupInfo?.patientId)
            if (null != mContentView) {
                val common_words = mContentView?.findViewById<View>(R.id.common_words)
                if (null != common_words && common_words.visibility == View.VISIBLE) {
                    mViewModel?.queryCommonWordsGroups()
                }
            }
        }
        //再次打开页面重新请求问诊助理信息
        mViewModel?.getWzzlSuggestion(mViewModel!!.prescriptionId)

    }

    /**
     * The manager is built and initPage is called only once. Later calls refresh the existing
     * pages with the new groups, and every call ends with the common-words panel shown and the
     * other tool panels hidden.
     */
    fun switchCommonWordsManager(contentView: View, viewModel: NormalChatViewModel, groups: ArrayList<CommonWordsGroupsBean>, activity: FragmentActivity) {
        if (mIMCommonWordsManager == null) {
            mIMCommonWordsManager = IMCommonWordsManager(
                contentView,
                viewModel,
                groups,
                activity
            )
            mIMCommonWordsManager?.initPage()
        } else {
            mIMCommonWordsManager?.refreshPages(groups)
        }

        contentView.findViewById<View>(R.id.common_words).show()
        contentView.findViewById<View>(R.id.add_tool).hide()
        contentView.findViewById<LinearLayout>(R.id.ll_bottom_tools).hide()
    }


    /**
     * Always uses the first wzzl item's guidanceNo, whichever entry triggered it, and toasts when
     * the patient id is missing.
     */
    private fun toBloodSuggetionPage(model: NormalChatViewModel) {
        TrackerController.pushEvent("zyys-click-index-im-kongtan-suggetion")
        activity?.let {
            val patientId = model.groupInfo?.patientId
            if (patientId != null) {
                val map = HashMap<String, Any?>()
                map["key_patient_id"] = patientId
                map["guidanceNo"] = model.firstWzzlItemData?.guidanceNo
                PageRouter.openPageByUrl(it, "flutter://zySetBloodSugarTargetForPatient", map)
            } else {
                model.showToast("无法获取患者信息")
            }
        }
    }

    /**
     * Requires both the patient id from groupInfo and the view model's groupId; if either is null,
     * a toast is shown instead.
     */
    private fun toServicePackRecommend(model: NormalChatViewModel) {
        activity?.let {
            val patientId = model.groupInfo?.patientId
            val chatGroupId = model.groupId
            if (patientId != null && chatGroupId != null) {
                val map = HashMap<String, Any>()
                map["key_service_pack_patient_id"] = patientId
                map["key_service_pack_chatgroup_id"] = chatGroupId
                PageRouter.openPageByUrl(it, "flutter://zyServicePackRecommendPage", map)
            } else {
                model.showToast("无法获取患者信息")
            }
        }
    }

    /**
     * Channel 7 is refused with a toast before any activity or patient check; other channels need
     * a patient id to open the cart page.
     */
    private fun toGoodsRecommend(model: NormalChatViewModel) {
        if (model.currentPrescriptionChannel == 7) {
            ZernToast.showToast("当前患者为门诊慢病患者，暂不支持为其推荐商品")
            return
        }

        activity?.let {
            val patientId = model.groupInfo?.patientId
            if (patientId != null) {
                val map = HashMap<String, Any>()
                map["key_patient_id"] = patientId
                PageRouter.openPageByUrl(it, "flutter://zyShoppingCartPage", map)
            } else {
                model.showToast("无法获取患者信息")
            }
        }
    }

    /**
     * Builds the argument map for the Flutter record page. medicalRecordId is empty for a new
     * record and set for an edit. Doctor name, department and signature are added only when login
     * info is available.
     */
    private fun toAddMedicalRecordFlutterPage(context: Context, key_patient_id: String, groupId: String, guidanceNo: String?, medicalRecordId: String?) {
        val map = HashMap<String, Any?>()
        map["key_patient_id"] = key_patient_id
        map["guidanceNo"] = guidanceNo
        map["groupId"] = groupId
        map["medicalRecordId"] = medicalRecordId
        LoginInfoUtil.getLoginInfo()?.let {
            map["doctorName"] = it.name
            map["departmentName"] = it.markingDepartmentLevel1
            map["doctorSignImg"] = it.signUrl
        }
        PageRouter.openPageByUrl(context, "flutter://zyAddMedicalRecord", map)
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; the doctor must choose wait or
     * resolved. Resolved pushes the end event and calls callEndChat.
     */
    private fun showOrderOverDialog(viewModel: NormalChatViewModel) {
        activity?.let {
            val dialog =
                ZyDialogHelper.createSimpleDialogBuilder().content("为了能给患者提供更优质的服务，请确认你已解决患者的疑问")
                    .addButton("再等等", TextStyle.TEXT_CANCEL)
                    .addButton(
                        "我已解决",
                        TextStyle.TEXT_OK
                    ) { view, dialog ->
                        TrackerController.pushEvent("zyys-click-index-im-end")
                        viewModel.callEndChat()
                        dialog?.dismiss()
                    }
                    .build(it)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Called after super binds the base views. It shows the actions RecyclerView and attaches the
     * throttled click handlers for the price bar, continue, return and accept buttons.
     */
    override fun onBindView(contentView: View, viewModel: NormalChatViewModel) {
        super.onBindView(contentView, viewModel)
        contentView.findViewById<RecyclerView>(R.id.rv_chat_actions).show()
        // 点击价格的 “设置”
        contentView.findViewById<TextView>(R.id.tv_prescription_fee_setting).clickWithTrigger(block = ServiceFeeClickAction(viewModel, this))

        // 继续沟通按钮
        contentView.findViewById<TextView>(R.id.tv_continue_prescription).clickWithTrigger {
            TrackerController.pushEvent("zyys-click-index-im-ContinueToCommunicate")
            continuePrescriptionDialog(contentView)
        }

        // Expands the price bar and posts a collapse 5000 ms later. Each tap posts its own delayed
        // collapse, reading the price at the time it fires.
        contentView.findViewById<AppCompatImageView>(R.id.iv_prescription_fee_expand).clickWithTrigger {
            showPriceSetting(
                contentView,
                viewModel.prescriptionPrice.value?.price ?: 0
            )
            // 延时隐藏
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    hidePriceSetting(
                        contentView, viewModel.prescriptionPrice.value?.price ?: 0
                    )
                }, 5000
            )
        }

        // Opens the return flow for result, using the view model's prescriptionId.
        contentView.findViewById<TextView>(R.id.tv_return_diagnose).clickWithTrigger {
            activity?.let {
                TrackerController.pushEvent("zyys-click-index-im-prepare-receive")
                RetreatPrescriptionActivity.startPageForResult(it, viewModel.prescriptionId!!)
            }
        }

        // Accepts the waiting inquiry through the view model. The activity check only stops the
        // call when no activity is attached.
        contentView.findViewById<TextView>(R.id.tv_accept).clickWithTrigger {
            activity?.let {
                TrackerController.pushEvent("zyys-click-index-im-prepare-return")
                viewModel.accecptInquiry()
            }
        }

    }

    /**
     * Cancel only dismisses. Confirm asks the view model to start the inquiry again, then
     * dismisses.
     */
    private fun continuePrescriptionDialog(contentView: View) {
        activity?.let { it1 ->
            ZyDialogHelper.createSimpleDialogBuilder().title("沟通确认")
                .content("重新开启沟通后，患者可在问诊订单结束前向您发起咨询，是否继续沟通？")
                .addButton("取消", TextStyle.TEXT_CANCEL) { view, dialog ->
                    TrackerController.pushEvent("zyys-click-index-im-continue-popup-cancel")
                    dialog?.dismiss()
                }
                .addButton("确定", TextStyle.TEXT_OK) { view, dialog ->
                    mViewModel?.doctorStartInquiry()
                    TrackerController.pushEvent("zyys-click-index-im-continue-popup-sure")
                    dialog?.dismiss()
                }
                .build(it1)
                .show()
        }
    }

    /**
     * A new sheet layout is inflated on every call, while the dialog object is reused if it still
     * exists. The title count is computed from the current wzzlDataList value, the same way the
     * list observer does it.
     */
    private fun showWZZLBottomDialog() {
        //展示问诊助理展开滚动的dialog
        val bottomSheetView = LayoutInflater.from(mContentView?.context).inflate(
            R.layout.dialog_wzzl_open_bottom, null, false
        )
        bottomSheetView.findViewById<ImageView>(R.id.dialog_wzzl_close_iv)
            .setOnClickListener {
                closeWZZLBottomDialog()
            }
        if (bottomSheet == null) {
            bottomSheet = BottomSheetDialog(bottomSheetView.context)
        }

        bottomTitleTV = bottomSheetView.findViewById(R.id.dialog_wzzl_title_tv)
        var count = 0
        val list: List<WzzlItemData?>? = mViewModel?.wzzlDataList?.value
        if (!list.isNullOrEmpty()) {
            count = list.size
        }
        val wzzlTitlteStr = "问诊助理（${count}项建议）"
        bottomTitleTV?.text = wzzlTitlteStr

        // The collapsed height of the sheet comes from the bottom_wzzl_peek_height dimension,
        // converted to whole pixels.
        bottomSheet?.behavior?.peekHeight =
            bottomSheetView.context.resources.getDimension(R.dimen.bottom_wzzl_peek_height).toInt()
        bottomSheet?.setCancelable(false)
        bottomSheet?.setCanceledOnTouchOutside(true)
        bottomSheet?.setContentView(bottomSheetView)
        bottomSheet?.show()
        // The RecyclerView gets the view model's shared adapter, so later list updates from the
        // wzzlDataList observer appear in the open sheet without rebinding.
        val wzzlJyRv = bottomSheetView.findViewById<RecyclerView>(R.id.wzzl_jy_rv)
        val adapter: WzzlBottomAdapter? = mViewModel?.bottomWzzlBottomAdapter
        wzzlJyRv.layoutManager =
            LinearLayoutManager(bottomSheetView.context)
        wzzlJyRv.adapter = adapter
    }

    /**
     * Returns silently without group info or a patient id. Otherwise it asks for confirmation
     * before opening the record page with the existing record id. The group id here comes from
     * chatGroupId.
     */
    private fun checkMedicalRecord(viewModel: NormalChatViewModel, medicalRecordId: String) {
        val serverGroupInfo = viewModel.groupInfo
        if (serverGroupInfo == null || serverGroupInfo.patientId == null) {
            return
        }
        activity?.let { activity ->
            ZyDialogHelper.createSimpleDialogBuilder().title("修改病历")
                .content("本次问诊已添加病历,是否修改病历?")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("确定", TextStyle.TEXT_OK) { view, dialog ->
                    val patientId = serverGroupInfo.patientId.toString()
                    val groupId = serverGroupInfo.chatGroupId.toString()
                    val guidanceNo = mViewModel?.getWZZLDataForMEDICALRECORD()?.guidanceNo
                    toAddMedicalRecordFlutterPage(activity, patientId, groupId, guidanceNo, medicalRecordId)
                    dialog.dismiss()
                }.build(activity)
                .show()
        }
    }


    /**
     * Shown when prescriptionCheckTips is true; confirming opens BasicInfoActivity.
     */
    private fun prescriptionCheckDialog() {
        activity?.let { activity ->
            ZyDialogHelper.createSimpleDialogBuilder().title("暂无处方权").content("完成互联网医生认证备案后,可以为患者添加病历")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("立即认证", TextStyle.TEXT_OK) { view, dialog ->
                    BasicInfoActivity.startActivity(activity)
                    dialog.dismiss()
                }.build(activity).show()
        }
    }

    /**
     * Shown when signUrlCheckTips is true; confirming starts ElectronicSignatureActivity.
     */
    private fun checkSignurlDialog() {
        activity?.let { activity ->
            ZyDialogHelper.createSimpleDialogBuilder().content("该功能需要先进行手写签名的设置")
                .addButton("暂不设置", TextStyle.TEXT_CANCEL)
                .addButton("去设置", TextStyle.TEXT_OK) { view, dialog ->
                    activity.startActivity(Intent(activity, ElectronicSignatureActivity::class.java))
                    dialog.dismiss()
                }.build(activity).show()
        }
    }

    /**
     * Shown when cacheCommonWords is null. Confirming opens NewCommonWordsGroupsDialog on the
     * activity's fragment manager.
     */
    private fun CommonWordsWarningDialog() {
        activity?.let { activity ->
            ZyDialogHelper.createSimpleDialogBuilder().title("提示")
                .content("您暂未设置常用语")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("去设置", TextStyle.TEXT_OK) { view, dialog ->
                    activity?.let {
                        NewCommonWordsGroupsDialog.newInstance()
                            .show(it.supportFragmentManager, "NewCommonWordsGroupsDialog")
                        dialog.dismiss()
                    }
                }.build(activity).show()
        }

    }
}
