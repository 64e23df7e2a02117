/*
 * Builds a service settings screen with three toggle switches (consultation, return-visit
 * reminder, quick prescription) and a service-charge row, all backed by ServiceSettingViewmodel. A
 * switch listener in onBindView starts that switch's frame-animation spinner and sends all three
 * flags to viewModel.changeStatus. The spinner keeps running until a status LiveData observer in
 * initObservables stops it and sets the switch. A non-empty resetSwitchStatus message instead
 * reverts every switch to its last known value. mContentView and serviceSettingViewmodel are only
 * filled by onBindView and initObservables, so onResume does nothing until both have run.
 */
package cn.daltevik.wentangdoctor.mvvm.page.mine.servicesetting.page

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.widget.SwitchView
import cn.daltevik.wentangdoctor.mvvm.bean.AdvisoryPriceBean
import com.allen.library.SuperTextView
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.widget.CommonSingleTextPopup
import razerdp.basepopup.BasePopupWindow

class ServiceSettingPage : BaseToolBarView<ServiceSettingViewmodel>() {

    /**
     * Set in onBindView and read by onResume. It stays null until the view is bound, so an earlier
     * resume is skipped.
     */
    private var mContentView: View? = null

    /**
     * Captured in initObservables so onResume can request the price. It stays null until then, and
     * the safe call skips the request.
     */
    private var serviceSettingViewmodel: ServiceSettingViewmodel? = null

    /**
     * Each popup is built on the first tap and then reused, so later taps only show it again.
     */
    private var revisitDescPopup: BasePopupWindow? = null
    private var quickPrescriptionDescPopup: BasePopupWindow? = null

    /**
     * A fresh animation is built on every read, so each popup gets its own instance. It grows from
     * zero to full size on both axes over 300 ms, pivoting at the view's top-left corner because
     * no pivot is given.
     */
    private val scaleShowAnimation: Animation
        get() {
            val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
            scaleAnimation.duration = 300
            return scaleAnimation
        }

    /**
     * This is the mirror of the show animation. It shrinks from full size to zero over 300 ms, and
     * a new instance is built on each read.
     */
    private val scaleHideAnimation: Animation
        get() {
            val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f)
            scaleAnimation.duration = 300
            return scaleAnimation
        }


    /**
     * The popup is built lazily and anchored to the tapped icon. If the page has no activity yet,
     * nothing is built, the show call below is skipped, and the next tap tries again.
     */
    private fun revisitDescPopUp(view: ImageView) {
        if (revisitDescPopup == null)
            activity?.let {
                revisitDescPopup =
                    it.getString(R.string.mine_servicesetting_revisit_tips)?.let { text ->
                        CommonSingleTextPopup(it)
                            .setContent(text)
                            .backgroundResource(R.drawable.uiframework_popup_left_bg)
                            .setBackground(0)
                            .setShowAnimation(scaleShowAnimation)
                            .setDismissAnimation(scaleHideAnimation)
                            .setPopupGravity(0)
                            .setOffsetY(DeviceUtil.dp2px(-15.0))
                    }
            }
        // This shows the cached popup. When the popup was never built, the safe call makes the tap
        // a no-op.
        revisitDescPopup?.showPopupWindow(view)
    }

    /**
     * This uses the same lazy build-and-cache pattern as revisitDescPopUp, but with the
     * quick-prescription description text and its own cached popup field.
     */
    private fun quickPrescrpitonDescPopUp(view: ImageView) {
        if (quickPrescriptionDescPopup == null)
            activity?.let {
                quickPrescriptionDescPopup =
                    it.getString(R.string.mine_servicesetting_quick_prescription_desc)
                        ?.let { text ->
                            CommonSingleTextPopup(it)
                                .setContent(text)
                                .backgroundResource(R.drawable.uiframework_popup_left_bg)
                                .setBackground(0)
                                .setShowAnimation(scaleShowAnimation)
                                .setDismissAnimation(scaleHideAnimation)
                                .setPopupGravity(0)
                                .setOffsetY(DeviceUtil.dp2px(-15.0))
                        }
            }
        // This shows the cached quick-prescription popup under the tapped icon, or does nothing if
        // it was never built.
        quickPrescriptionDescPopup?.showPopupWindow(view)
    }

    //    ---------------------------------- View ---------------------------------------------------
    override fun onCreateContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachRoot: Boolean
    ): View = layoutInflater.inflate(
        R.layout.activity_service_setting,
        viewGroup,
        attachRoot
    )

    /**
     * This runs on every resume, so the price row is refreshed each time the user comes back to
     * the page.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mContentView?.let {
            // Only a login status of exactly 0 triggers a price request. A null login info gives a
            // null status, which is not 0, so it falls through to the "未设置" placeholder.
            if (LoginInfoUtil.getLoginInfo()?.status == 0) {
                serviceSettingViewmodel?.getAdvisoryPrice()
            } else {
                // This is the placeholder state: a grey text colour plus the fixed "未设置" label,
                // the same pair the price observer uses when the price is null.
                it.findViewById<SuperTextView>(R.id.tv_service_charge)
                    .setRightTextColor(Color.parseColor("#BFBFBF"))
                it.findViewById<SuperTextView>(R.id.tv_service_charge).setRightString("未设置")
            }
        }
    }

    /**
     * Each observer here reacts to one LiveData from the view model, and all of them look up views
     * inside the given contentView. The view model is stored first so that onResume can use it.
     */
    override fun initObservables(contentView: View, viewModel: ServiceSettingViewmodel) {
        this.serviceSettingViewmodel = viewModel

        // The three visibility observers ignore null values. A null leaves the row in whatever
        // state it already had.
        viewModel.showPrescriptionSwitch.observe(this) { show ->
            show?.let {
                if (show) contentView.findViewById<RelativeLayout>(R.id.ll_prescription_switch).show()
                else contentView.findViewById<RelativeLayout>(R.id.ll_prescription_switch).hide()
            }
        }

        viewModel.showRevisitSwitch.observe(this) { show ->
            show?.let {
                if (show) contentView.findViewById<RelativeLayout>(R.id.ll_return_visit_switch).show()
                else contentView.findViewById<RelativeLayout>(R.id.ll_return_visit_switch).hide()
            }
        }

        viewModel.showQuickConsult.observe(this) { show ->
            show?.let {
                if (show) contentView.findViewById<RelativeLayout>(R.id.ll_quick_prescription_switch)
                    .show()
                else contentView.findViewById<RelativeLayout>(R.id.ll_quick_prescription_switch)
                    .hide()
            }
        }
        // A non-null result means the server call for the consultation switch has finished. The
        // observer stops and hides the spinner that the switch listener started, then sets the
        // switch to the returned value.
        viewModel.consultantStatus.observe(this) {
            it?.let {
                val iv_load = contentView.findViewById<ImageView>(R.id.iv_load)
                (iv_load.background as AnimationDrawable).stop()
                iv_load.hide()
                contentView.findViewById<SwitchView>(R.id.cb_consultation_switch).toggleSwitch(it)
            }
        }

        // This is the return-visit counterpart of the consultation observer. It ends the spinner
        // for that switch and applies the returned state.
        viewModel.revisitStatus.observe(this) {
            it?.let {
                val iv_load = contentView.findViewById<ImageView>(R.id.iv_return_visit_load)
                (iv_load.background as AnimationDrawable).stop()
                iv_load.hide()
                contentView.findViewById<SwitchView>(R.id.cb_return_visit_switch).toggleSwitch(it)
            }
        }

        // This is the quick-prescription counterpart. It ends the spinner for that switch and
        // applies the returned state.
        viewModel.quickConsultStatus.observe(this) {
            it?.let {
                val iv_load = contentView.findViewById<ImageView>(R.id.iv_quick_prescription_load)
                (iv_load.background as AnimationDrawable).stop()
                iv_load.hide()
                contentView.findViewById<SwitchView>(R.id.cb_quick_prescription_switch)
                    .toggleSwitch(it)
            }
        }
        // A non-empty message undoes all pending toggles at once. Each spinner is stopped and
        // hidden, and each switch is set back to its status LiveData's current value, with false
        // used when that value is null. The message is then shown as a toast. A null or empty
        // message does nothing.
        viewModel.resetSwitchStatus.observe(this) {
            if (!it.isNullOrEmpty()) {
                val iv_load = contentView.findViewById<ImageView>(R.id.iv_load)
                (iv_load.background as AnimationDrawable).stop()
                iv_load.hide()
                contentView.findViewById<SwitchView>(R.id.cb_consultation_switch)
                    .toggleSwitch(viewModel.consultantStatus.value ?: false)
                val iv_load1 = contentView.findViewById<ImageView>(R.id.iv_return_visit_load)
                (iv_load1.background as AnimationDrawable).stop()
                iv_load1.hide()
                contentView.findViewById<SwitchView>(R.id.cb_return_visit_switch)
                    .toggleSwitch(viewModel.revisitStatus.value ?: false)
                val iv_load2 = contentView.findViewById<ImageView>(R.id.iv_quick_prescription_load)
                (iv_load2.background as AnimationDrawable).stop()
                iv_load2.hide()
                contentView.findViewById<SwitchView>(R.id.cb_quick_prescription_switch)
                    .toggleSwitch(viewModel.quickConsultStatus.value ?: false)
                ZernToast.showToast(it)
            }
        }
        // The stored price is divided by 100 before display. For example, a price of 1500 shows as
        // "15元/次". A null price shows the grey "未设置" placeholder instead.
        viewModel.advisoryPriceLiveData.observe(this) {
            if (it.price != null) {
                contentView.findViewById<SuperTextView>(R.id.tv_service_charge)
                    .setRightTextColor(Color.parseColor("#262626"))
                contentView.findViewById<SuperTextView>(R.id.tv_service_charge)
                    .setRightString((it.price?.div(100)).toString() + "元/次")
            } else {
                contentView.findViewById<SuperTextView>(R.id.tv_service_charge)
                    .setRightTextColor(Color.parseColor("#BFBFBF"))
                contentView.findViewById<SuperTextView>(R.id.tv_service_charge).setRightString("未设置")
            }
        }
    }

    override fun onBindView(contentView: View, viewModel: ServiceSettingViewmodel) {
        // This must be stored before onResume can refresh the price row.
        mContentView = contentView
        setToolbarTitle("服务设置")
        contentView.findViewById<SuperTextView>(R.id.tv_service_charge).clickWithTrigger {
            // The tap on the service-charge row reports a tracking event.
            TrackerController.pushEvent("zyys-click-mycenter-set-service-setprice")
            activity
        }

        //开启复诊提醒说明
        contentView.findViewById<ImageView>(R.id.iv_caution).clickWithTrigger {
            // The tapped icon itself is the anchor for the popup.
            revisitDescPopUp(it)
        }

        //开启快速开方说明
        contentView.findViewById<ImageView>(R.id.iv_quick_prescription_caution).clickWithTrigger {
            quickPrescrpitonDescPopUp(contentView.findViewById<ImageView>(R.id.iv_quick_prescription_caution))

        }

        // The four changeStatus arguments are: which switch changed (1 consultation, 2 return
        // visit, 3 quick prescription), then the desired consultation, return-visit and
        // quick-prescription flags. The unchanged flags come from the current LiveData values,
        // with null treated as false.
        contentView.findViewById<SwitchView>(R.id.cb_consultation_switch)
            .setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOn(view: SwitchView) {
                    TrackerController.pushEvent("zyys-click-mycenter-set-service-open")
                    val iv_load = contentView.findViewById<ImageView>(R.id.iv_load)
                    iv_load.show()
                    val bgAnimation = iv_load.background as AnimationDrawable
                    bgAnimation.start()
                    viewModel.changeStatus(
                        1,
                        true,
                        viewModel.revisitStatus.value ?: false,
                        viewModel.quickConsultStatus.value ?: false
                    )
                }

                override fun toggleToOff(view: SwitchView) {
                    TrackerController.pushEvent("zyys-click-mycenter-set-service-close")
                    val iv_load = contentView.findViewById<ImageView>(R.id.iv_load)
                    val background = iv_load.background as AnimationDrawable
                    background.start()
                    iv_load.show()
                    // Turning consultation off also sends the return-visit flag as false, so the
                    // reminder is switched off together with consultation. The quick-prescription
                    // flag keeps its current value.
                    viewModel.changeStatus(
                        1,
                        false,
                        false,
                        viewModel.quickConsultStatus.value ?: false
                    )
                }
            })

        contentView.findViewById<SwitchView>(R.id.cb_return_visit_switch)
            .setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOn(view: SwitchView) {
                    // The reminder may only be turned on while consultation is known to be on. A
                    // null or false consultation status takes the else branch.
                    if (viewModel.consultantStatus.value == true) {
                        TrackerController.pushEvent("zyys-click-mycenter-set-service-remind-open")
                        val iv_return_visit_load =
                            contentView.findViewById<ImageView>(R.id.iv_return_visit_load)
                        iv_return_visit_load.show()
                        val bgAnimation = iv_return_visit_load.background as AnimationDrawable
                        bgAnimation.start()
                        viewModel.changeStatus(
                            2,
                            true,
                            true,
                            viewModel.quickConsultStatus.value ?: false
                        )
                    } else {
                        // The switch is flipped back off because the user's toggle is rejected,
                        // and a toast explains that consultation must be turned on first. No
                        // request is sent in this case.
                        contentView.findViewById<SwitchView>(R.id.cb_return_visit_switch).toggleSwitch(false)
                        ZernToast.showToast(App.context, "开启问诊开关后，才能开启复诊提醒")
                    }
                }

                override fun toggleToOff(view: SwitchView) {
                    TrackerController.pushEvent("zyys-click-mycenter-set-service-remind-close")
                    val iv_return_visit_load =
                        contentView.findViewById<ImageView>(R.id.iv_return_visit_load)
                    iv_return_visit_load.show()
                    val background = iv_return_visit_load.background as AnimationDrawable
                    background.start()
                    // Turning the reminder off keeps the current consultation and
                    // quick-prescription flags and sends only the return-visit flag as false.
                    viewModel.changeStatus(
                        2,
                        viewModel.consultantStatus.value ?: false,
                        false,
                        viewModel.quickConsultStatus.value ?: false
                    )
                }
            })

        contentView.findViewById<SwitchView>(R.id.cb_quick_prescription_switch)
            .setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOn(view: SwitchView) {
                    val iv_quick_prescription_load =
                        contentView.findViewById<ImageView>(R.id.iv_quick_prescription_load)
                    iv_quick_prescription_load.show()
                    val bgAnimation =
                        iv_quick_prescription_load.background as AnimationDrawable
                    bgAnimation.start()
                    // Turning quick prescription on has no dependency check. It forwards the other
                    // two current flags unchanged, with null treated as false.
                    viewModel.changeStatus(
                        3,
                        viewModel.consultantStatus.value ?: false,
                        viewModel.revisitStatus.value ?: false,
                        true
                    )
                }

                override fun toggleToOff(view: SwitchView) {
                    val iv_quick_prescription_load =
                        contentView.findViewById<ImageView>(R.id.iv_quick_prescription_load)
                    val background = iv_quick_prescription_load.background as AnimationDrawable
                    background.start()
                    iv_quick_prescription_load.show()
                    // Turning quick prescription off likewise keeps the consultation and
                    // return-visit flags as they are. The spinner keeps running until the
                    // quick-consult status observer or the reset observer stops it.
                    viewModel.changeStatus(
                        3,
                        viewModel.consultantStatus.value ?: false,
                        viewModel.revisitStatus.value ?: false,
                        false
                    )
                }
            })
    }
}
