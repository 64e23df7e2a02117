/*
 * Drives the doctor home screen: onBindView wires the collapsing header, the top action grid, the
 * banner and a two-page bottom pager, and initObservables subscribes to NewHomeViewModel LiveData
 * and updates those views when doctor info, banner data, button counts or unread counts change.
 * Taps on top action buttons go through onItemClick, which checks the doctor's auth state for most
 * buttons before it opens a Flutter route or a native activity. Lifecycle callbacks register the
 * EventBus subscriber, reload view-model data on every resume and start or stop the banner.
 * initObservables stores the view model in mViewModel, so click and resume handlers that use that
 * field do nothing until it has run.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.event.HomePageRefreshEvent
import cn.daltevik.wentangdoctor.common.repository.CommonRepository
import cn.daltevik.wentangdoctor.common.repository.data.UseFlutter
import cn.daltevik.wentangdoctor.customview.RectangleAndCircleIndicator
import cn.daltevik.wentangdoctor.customview.customgridlayoutmanager.recyclerviewindicator.HorizontalScrollIndicator
import cn.daltevik.wentangdoctor.customview.popup.HomeQuickPrescriptionPopup
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.home.adapter.ImageBannerAdapter
import cn.daltevik.wentangdoctor.home.bean.BannerBean
import cn.daltevik.wentangdoctor.home.consultation.activity.PrescriptionWithoutPermissionActivity
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity
import cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.PrescriptionMainActivity
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureActivity
import cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter.InquiryCenterFragment
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeActionButton
import cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter.OrderGrabbingCenterFragment
import cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter.OrderGrabbingCenterViewModel
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.NewPrescriptionActivity
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil
import cn.daltevik.wentangdoctor.utils.DoctorUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.peldebex.avchat.manager.ext.GsonUtils
import com.flyco.tablayout.SlidingTabLayout2
import com.google.android.material.appbar.AppBarLayout
import com.welletix.doctor.im.sdk.IM
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.JkysLog
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.util.BannerUtils
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.abs

import me.jessyan.autosize.utils.ScreenUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * A page built on BaseView that is also the item click listener of the top actions adapter;
 * onBindView registers it.
 */
class NewHomePage : BaseView<NewHomeViewModel>(),OnItemClickListener  {

    /**
     * Decides whether the quick prescription button checks CA signature permission first. It stays
     * false until the doctor config observer sets it, and a null config value is stored as false.
     */
    var enableCABeforeIhAuth: Boolean?= false

    companion object {
        private val TAG = NewHomePage::class.java.simpleName
    }

    /**
     * Set in initObservables. onItemClick and onResume reach the view model only through this
     * field, and they skip those calls while it is null.
     */
    private var mViewModel: NewHomeViewModel?= null
    private var mContentView: View?=null
    /**
     * onResume and onStop start and stop the banner inside this view only when the field is
     * non-null.
     */
    private var mBannerAndGridInfoView: View?= null

    /**
     * Inflates fragment_home and passes the caller's attach flag through unchanged.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): View {
        return layoutInflater.inflate(R.layout.fragment_home, viewGroup, b)
    }

    /**
     * Does the fixed wiring for a newly created view. The data that fills these views arrives
     * later through the observers in initObservables.
     */
    override fun onBindView(contentView: View, viewModel: NewHomeViewModel) {
        val toolBar: CustomToolbar = contentView.findViewById(R.id.tv_home_title);
        StatusBarUtils.setRootViewPaddingTop(contentView.findViewById<CustomToolbar>(R.id.tv_home_title))
        val topRecyclerView = contentView.findViewById<RecyclerView>(R.id.rv_top_actions)
        // The grid uses the shared gridlayoutManager field, and the mTopActionsCount observer
        // changes its span count later. Adapter animation and the item animator are turned off, so
        // replacing the button list does not animate.
        topRecyclerView.adapter = viewModel.mTopActionsAdapter
        viewModel.mTopActionsAdapter.isAnimationFirstOnly = true
        viewModel.mTopActionsAdapter.animationEnable = false
        topRecyclerView.layoutManager = gridlayoutManager
        topRecyclerView.itemAnimator = null
        // The scroll indicator follows the horizontal scroll of the same RecyclerView. The button
        // count observer decides whether it is visible.
        contentView.findViewById<HorizontalScrollIndicator>(R.id.hsi_top_actions_indicator).bindRecyclerView(contentView.findViewById<RecyclerView>(R.id.rv_top_actions))
        viewModel.mTopActionsAdapter.setOnItemClickListener(this)
        // Runs on every offset change of the collapsing header. It turns the scrolled distance
        // into a toolbar alpha, shows or hides the toolbar icons and restyles the tab strip.
        contentView.findViewById<AppBarLayout>(R.id.home_app_bar_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            var alpha =
                abs(verticalOffset).toFloat() / (contentView.findViewById<LinearLayout>(R.id.home_default_title_layout).height - ScreenUtils.getStatusBarHeight())
            // Alpha is the offset divided by (title layout height minus status bar height). For
            // example, offset -150 with a 300 px title layout and a 100 px status bar gives
            // 150/200 = 0.75. Values under 0.1 snap to 0, so a small scroll such as -10 leaves the
            // toolbar gone.
            if (alpha < 0.1f) {
                alpha = 0f
            }
            // The toolbar is visible for any nonzero alpha and is GONE only when alpha is exactly
            // 0.
            if (alpha > 0) {
                contentView.findViewById<CustomToolbar>(R.id.tv_home_title).visibility = View.VISIBLE
            } else {
                contentView.findViewById<CustomToolbar>(R.id.tv_home_title).visibility = View.GONE
            }

            // Above 0.8 the toolbar snaps to fully opaque, and the status bar turns white with
            // dark mode. At or below 0.8 the toolbar fades with alpha over a transparent status
            // bar in light mode, so 0.75 stays translucent.
            if (alpha > 0.8f) {
                alpha = 1f
                toolBar.alpha = 1f
                activity?.let{
                    StatusBarUtils.setStatusBarColor(it, Color.WHITE)
                    StatusBarUtils.setDarkMode(it)
                }
            } else {
                toolBar.alpha = alpha
                activity?.let{
                    StatusBarUtils.setStatusBarColor(it, Color.TRANSPARENT)
                    StatusBarUtils.setLightMode(it)
                }

            }

            // The right icons and the badge show only when alpha is 1, which after the snap above
            // means a raw alpha above 0.8. The badge follows the current system unread count.
            // While that count is null, the badge is left as it was.
            viewModel.let {
                val unreadCount = it.mSystemMessageUnreadCount.value
                if(alpha >=1){
                    unreadCount?.let {
                        if(unreadCount>0){
                            contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecBadgerText(true)
                        }else{
                            contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecBadgerText(false)
                        }
                    }
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecImage(true)
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightFirstImage(true)
                } else{
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecBadgerText(false)
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecImage(false)
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightFirstImage(false)
                }
            }

            // Tab strip styling runs only while the tabs are visible, which happens only when
            // changeTabsVisibility found quick consult both allowed and switched on.
            if(contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).visibility == View.VISIBLE){
                // When abs(offset) reaches totalScrollRange the header is fully collapsed, so the
                // tabs lose their side margins and get a plain white background.
                if (abs(verticalOffset) >= (contentView.findViewById<AppBarLayout>(R.id.home_app_bar_layout).totalScrollRange)){
                    val layoutParam: AppBarLayout.LayoutParams = contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).layoutParams as AppBarLayout.LayoutParams
                    // Margins are reassigned only when they differ, because assigning layoutParams
                    // requests a new layout and this listener fires on every scroll step.
                    if(layoutParam.marginStart!=0){
                        layoutParam.marginStart = 0
                        layoutParam.marginEnd = 0
                        contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).layoutParams =  layoutParam
                    }

                    contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).background = ContextCompat.getDrawable(contentView.context, R.color.white)
                }else{
                    // When the header is not fully collapsed, this branch restores the 12 dp side
                    // margins and the rounded tab and list backgrounds, the same drawables
                    // changeTabsVisibility applies.
                    val layoutParam: AppBarLayout.LayoutParams = contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).layoutParams as AppBarLayout.LayoutParams
                    if(layoutParam.marginStart == 0){
                        layoutParam.marginStart = DeviceUtil.dp2px(12f)
                        layoutParam.marginEnd = DeviceUtil.dp2px(12f)
                        contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).layoutParams =  layoutParam
                    }
                    contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).background = ContextCompat.getDrawable(contentView.context, R.drawable.bg_home_tab)
                    contentView.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).background = ContextCompat.getDrawable(contentView.context, R.drawable.bg_home_list)
                }
            }
        })
        // The collapsed toolbar's scan icon and the header scan image below follow the same flow:
        // record the event, request CAMERA, and on grant open the scanner. Denial does nothing.
        toolBar.setRightFirstAreaClickListener(View.OnClickListener {
            TrackerController.pushEvent("zyys-click-index-scan")
            PermissionWarnUtil.requestPermission(activity!! as AppCompatActivity, Manifest.permission.CAMERA,
                object: PermissionWarnCallBack {
                    override fun onOk() {
                        // toScanPage is reached through a cast, so this page must be hosted by
                        // MainActivityNew.
                        activity?.let{
                            (it as MainActivityNew).toScanPage()
                        }
                    }

                    override fun onDeny() {
                    }
                })
        })
        // Same scan flow as the toolbar's first area, for the expanded header.
        contentView.findViewById<ImageView>(R.id.home_scanner_img).setOnClickListener(View.OnClickListener {
            TrackerController.pushEvent("zyys-click-index-scan")
            PermissionWarnUtil.requestPermission(activity!! as AppCompatActivity, Manifest.permission.CAMERA,
                object: PermissionWarnCallBack {
                    override fun onOk() {
                        activity?.let{
                            (it as MainActivityNew).toScanPage()
                        }
                    }

                    override fun onDeny() {
                    }
                })
        })
        // The header message icon and the toolbar's second area record the same event and open the
        // Flutter system message route with an empty argument map.
        contentView.findViewById<ImageView>(R.id.home_sys_massage_img).setOnClickListener(View.OnClickListener {
            TrackerController.pushEvent("zyys-click-index-systeminfo")
            activity?.let{ PageRouter.openPageByUrl(it, "flutter://zyHomeSystemMessage",HashMap<String, Any>()) }
        })
        contentView.findViewById<CustomToolbar>(R.id.tv_home_title).setRightSecondAreaClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TrackerController.pushEvent("zyys-click-index-systeminfo")
                activity?.let{ PageRouter.openPageByUrl(it, "flutter://zyHomeSystemMessage",HashMap<String, Any>()) }
            }
        })
        // The auth banner is visible only for statuses 2 and 4 (see showAuthFailView). The
        // recorded event depends on the status, but both open BasicInfoActivity.
        contentView.findViewById<RelativeLayout>(R.id.rl_auth_fail).setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                val value = viewModel.mDoctorBaseInfo.value
                if (value != null) {
                    if (value.status == 2) {
                        TrackerController.pushEvent("zyys-page-rz")
                    } else if (value.status == 4) {
                        TrackerController.pushEvent("zyys-page-cxrz")
                    }
                }
                BasicInfoActivity.startActivity(activity)
            }
        })
        // The banner starts with an empty adapter, and the mBannerData observer supplies the items
        // later.
        contentView.findViewById<Banner<BannerBean.ContentListBean, ImageBannerAdapter>>(R.id.banner).setAdapter(ImageBannerAdapter(ArrayList<BannerBean.ContentListBean>()))
        contentView.findViewById<Banner<*, *>>(R.id.banner).setIndicator(RectangleAndCircleIndicator(activity))
        contentView.findViewById<Banner<*, *>>(R.id.banner).setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
        // The indicator sits on the right with 10 dp right and bottom margins. A click records the
        // event name with the position appended (position 2 adds "2") and opens the item's href in
        // the web activity.
        contentView.findViewById<Banner<*, *>>(R.id.banner)
            .setIndicatorMargins(IndicatorConfig.Margins(0, 0, BannerUtils.dp2px(10f).toInt(), BannerUtils.dp2px(10f).toInt()))
            .setOnBannerListener { data, position ->
                TrackerController.pushEvent("zyys-click-index-banner" + position)
                val bean = data as BannerBean.ContentListBean
                LanvavioWebActivity.show(activity, bean.href)
            }

        // The bottom pager is wired only when a fragment manager is available. The adapter shares
        // this page's lifecycle, and mViewPagerTitles supplies the tab labels in page order.
        fragmentManager?.let {
            mViewpagerAdapter = HomeBottomViewpagerAdapter(it, lifecycle)
            contentView.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).adapter = mViewpagerAdapter
            // Keeps the neighbouring page alive, so with two pages the one not shown stays created
            // once loaded.
            contentView.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).setOffscreenPageLimit(1)
            contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).setViewPager(contentView.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs), mViewPagerTitles)
        }

        // Selecting the second page records an event, and selecting the first does nothing.
        contentView.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {}
                    1 -> TrackerController.trackEvent("zyys-click-index-quickIM")
                }
            }
        })
    }

    /**
     * Items that are not HomeActionButton are ignored. Most cases record a tracking event, check
     * DoctorUtil().isAuthPass, and only then open their route.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val actionButton = adapter.getItem(position) as? HomeActionButton
        actionButton?.run {

            when (actionButton) {
                HomeActionButton.INVITE_PATIENT -> activity?.let {
                    TrackerController.pushEvent("zyys-click-index-invite-patients")
                    if (DoctorUtil().isAuthPass(it)) {
                        PageRouter.openPageByUrl(it, "flutter://zyInvitePatient", HashMap<String, Any>())
                    }
                }

                // This case goes through mViewModel, so nothing opens until initObservables has
                // run.
                HomeActionButton.MEDICATION_APPLICATION -> {
                    TrackerController.pushEvent("zyys-event-sy-syyysq")
                    if (DoctorUtil().isAuthPass(activity)){
                        mViewModel?.toPrescriptionListPage()
                    }
                }

                HomeActionButton.MASS_MESSAGE_ASSISTANT -> {
                    TrackerController.trackEvent("zyys-click-index-SendAssistant")
                    activity?.let {
                        if (DoctorUtil().isAuthPass(it)) {
                            PageRouter.openPageByUrl(it, "flutter://zyHomeMassMessage", HashMap<String, Any>())
                        }
                    }
                }

                // Follows the same pattern as invite patient: record the event first, then open
                // the route only if auth passes.
                HomeActionButton.WARNING_MANAGER -> activity?.let {
                    TrackerController.pushEvent("zyys-click-index-warn")
                    if (DoctorUtil().isAuthPass(it)) {
                        PageRouter.openPageByUrl(it, "flutter://zyWarningManagerPage", HashMap<String, Any>())
                    }
                }

                // Uses the cached doctor status instead of isAuthPass. Status 0 opens the route,
                // any other status calls isAuthPass and ignores its result, and a null status or
                // missing info does nothing.
                HomeActionButton.SERVICE_PACKAGE -> {
                    var status =  mViewModel?.mDoctorBaseInfo?.value?.status
                    status?.let{
                        val authStatus = it?.toInt()
                        activity?.let {
                            if (authStatus == 0) {
                                TrackerController.pushEvent("zyys-click-index-package")
                                PageRouter.openPageByUrl(it, "flutter://zySpecialDisease", HashMap<String, Any>())
                            } else {
                                DoctorUtil().isAuthPass(it)
                            }
                        }
                    }
                }

                // Uses the stored login auth flag. When the flag is false, isAuthPass is called
                // and its result is ignored.
                HomeActionButton.GOODS_RECOMMEND -> {
                    if(activity != null){
                        activity?.let {
                            if (LoginInfoUtil.isAuth()) {
                                PageRouter.openPageByUrl(it,"flutter://zyShoppingCartPage",emptyMap<String,Any>())

                            }else{
                                DoctorUtil().isAuthPass(it)
                            }
                        }

                    }
                }

                // Runs three checks in order: auth, then prescribing right, then either the CA
                // check or the Flutter route with isQuickPrescription set to true. A doctor who
                // passed auth but cannot prescribe gets prescriptionCheckDialog.
                HomeActionButton.QUICK_PRESCRIPTION -> activity?.let {
                    TrackerController.pushEvent("zyys-click-quickRp")
                    if (DoctorUtil().isAuthPass(it)) {
                        if (DoctorUtil().canPrescribe(it)) {
                            if(enableCABeforeIhAuth!!){
                                // The answer comes back asynchronously through
                                // hasCAAuthPermission, whose observer opens the quick prescription
                                // screen or the CA dialog.
                                mViewModel?.checkCAAuthPermission()
                            }else{
                                PageRouter.openPageByUrl(activity, "flutter://zyPrescriptionMainPage", HashMap<String, Any>().apply { put("isQuickPrescription", true) })
                            }
                        } else {
                            prescriptionCheckDialog()
                        }
                    }
                }

                // Uses the same status check as SERVICE_PACKAGE. The route receives the compliance
                // doctor from LoginInfoUtil in a map that accepts null values.
                HomeActionButton.MY_PRESCRIPTION -> {
                    TrackerController.pushEvent("zyys-click-index-myprescription")
                    var status =  mViewModel?.mDoctorBaseInfo?.value?.status
                    status?.let{
                        val authStatus = it?.toInt()
                        activity?.let {
                            if (authStatus == 0) {
                                PageRouter.openPageByUrl(it, "flutter://zyDtpPrescriptionList", HashMap<String, Any?>().apply { put("key_compliance_doctor", LoginInfoUtil.getComplianceDoctor()) })
                            } else {
                                DoctorUtil().isAuthPass(it)
                            }
                        }
                    }
                }

                // Content management, course center and the medical center route open without any
                // auth check.
                HomeActionButton.CONTENT_MANAGEMENT_NEW -> activity?.let {
                    TrackerController.pushEvent("zyys-click-content")
                    PageRouter.openPageByUrl(it, "flutter://zyArticleManagementPage", HashMap<String, Any>())
                }

                HomeActionButton.COURSE_CENTER -> activity?.let {
                    TrackerController.pushEvent("zyys-click-course-center")
                    PageRouter.openPageByUrl(activity, "flutter://zyCourseCenterPage", HashMap<String, Any>())
                }

                // Task center records its event even when auth fails, and opens the route only
                // when isAuthPass returns true.
                HomeActionButton.TASK_CENTER -> activity?.let {
                    TrackerController.trackEvent("zyys-click-index-TaskCenter")
                    if (DoctorUtil().isAuthPass(it)) {
                        PageRouter.openPageByUrl(it, "flutter://zyTaskCenterPage", HashMap<String, Any>())
                    }
                }

                HomeActionButton.FOLLOW_UP_PLAN_MAIN -> activity?.let {
                    if (DoctorUtil().isAuthPass(it)) {
                        PageRouter.openPageByUrl(it, "flutter://zyFollowUpPlanMain", HashMap<String, Any>())
                    }
                }

                HomeActionButton.MEDICAL_CENTER -> activity?.let {
                    PageRouter.openPageByUrl(it, "flutter://zySanofiHome", HashMap<String, Any>())
                }

                // DEFAULT_ROUTE and any other button do nothing.
                HomeActionButton.DEFAULT_ROUTE -> {
                }

                else -> {

                }
            }

        }
    }

    /**
     * Observers are bound to this page as their LifecycleOwner, so LiveData delivers values only
     * while the page is active.
     */
    override fun initObservables(contentView: View, viewModel: NewHomeViewModel) {
        mViewModel = viewModel
        mContentView = contentView
        viewModel.run {
            // enableCABeforeIhAuth is the only value this page reads from the doctor config.
            mDoctorConfigInfo.observe(this@NewHomePage) {
                enableCABeforeIhAuth = it?.enableCABeforeIhAuth ?: false
            }
            // Each doctor info update refreshes three things in order: the auth banner, the tab
            // visibility and the quick consult popup check.
            mDoctorBaseInfo.observe(this@NewHomePage) {
                it?.run {
                    showAuthFailView(it, contentView)
                    changeTabsVisibility(it, contentView)
                    checkQuickPrescriptionDescriptionReadState(it, contentView)
                }
            }

            // A null bean hides the banner, while a non-null bean with an empty list leaves it as
            // it was. A positive seconds value sets the loop time in milliseconds, so 5 becomes
            // 5000.
            mBannerData.observe(this@NewHomePage) {
                if (it != null) {
                    var datas = it.contentList as ArrayList<BannerBean.ContentListBean>
                    if (datas.size > 0) {
                        contentView.findViewById<Banner<BannerBean.ContentListBean, *>>(R.id.banner)?.show()
                        contentView.findViewById<Banner<BannerBean.ContentListBean, *>>(R.id.banner)?.setDatas(datas)
                        if (it.seconds > 0) {
                            contentView.findViewById<Banner<BannerBean.ContentListBean, *>>(R.id.banner)?.setLoopTime((it.seconds * 1000).toLong())
                        }
                    }
                }else{
                    contentView.findViewById<Banner<*, *>>(R.id.banner)?.hide()
                }

            }
            // When true, the medication config decides the screen: useFlutter equal to 1 opens the
            // Flutter audit route, any other or missing value opens PrescriptionMainActivity, and
            // a failed request falls back to the Flutter route. When false,
            // PrescriptionWithoutPermissionActivity opens.
            mIsPrescriptionDoctor.observe(this@NewHomePage) {
                it?.run {
                    if (it) {
                        CommonRepository.medicationApplicationConfigUrl().doOnSubscribe { disposable ->}.doFinally { }
                            .`as`(AutoDispose.autoDisposable(viewModel.getAutoDisposeProvider())).subscribe({
                                it?.let {
                                    var flutter = GsonUtils.INSTANCE.fromJson(it, UseFlutter::class.java).useFlutter

                                    if (flutter == null || flutter.toInt() != 1) {
                                        PrescriptionMainActivity.startActivity(activity)
                                    } else {
                                        PageRouter.openPageByUrl(activity, "flutter://zyDrugStorePrescriptionAudit", HashMap<String, Any>())
                                    }
                                }

                            }, {
                                it.printStackTrace()
                                PageRouter.openPageByUrl(activity, "flutter://zyDrugStorePrescriptionAudit", HashMap<String, Any>())
                            })
                    } else {
                        activity?.let {
                            it.startActivity(Intent(it, PrescriptionWithoutPermissionActivity::class.java))
                        }
                    }
                }

            }
            // The count sets the rows of the horizontal grid. Up to 4 buttons use one row, 5 to 8
            // use two rows without the indicator, and more than 8 use two rows with the scroll
            // indicator, so 10 buttons give two rows of five columns.
            mTopActionsCount.observe(this@NewHomePage){
                it?.run {
                    if(it <= 4){
                        contentView.findViewById<HorizontalScrollIndicator>(R.id.hsi_top_actions_indicator).hide()
                        gridlayoutManager.spanCount = 1
                    }else if((it>4) && (it<=8)){
                        contentView.findViewById<HorizontalScrollIndicator>(R.id.hsi_top_actions_indicator).hide()
                        gridlayoutManager.spanCount = 2
                    }else{
                        contentView.findViewById<HorizontalScrollIndicator>(R.id.hsi_top_actions_indicator).show()
                        gridlayoutManager.spanCount = 2
                    }
                }

            }
            // Carries the answer to checkCAAuthPermission from the quick prescription button. True
            // opens the quick type of NewPrescriptionActivity, and false or null shows the CA
            // dialog.
            hasCAAuthPermission.observe(this@NewHomePage){
                if(it == true){
                    activity?.let {
                        NewPrescriptionActivity.showQuickType(it)
                    }
                }else{
                    showCAAuthPermissionDialog()
                }
            }
            // The order grabbing view model comes from the activity-scoped provider, and its order
            // count drives the red dot on tab 1. The chat unread count below drives tab 0.
            getOrderGrabbingViewmodel()?.run {
                orderListCount?.observe(
                    this@NewHomePage
                ) {
                    dealIndicatorRedPoint(1, contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout), it)
                }
            }
            mChatMessageUnreadCount.observe(this@NewHomePage, Observer {
                dealIndicatorRedPoint(0, contentView.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout), it)
            })

            // Counts above 99 show as "99+" in both the header text and the toolbar badge, and
            // zero hides both. The offset listener hides the toolbar badge again on the next
            // scroll whenever alpha is below 1.
            mSystemMessageUnreadCount.observe(this@NewHomePage, Observer {
                if(it > 0){
                    contentView.findViewById<TextView>(R.id.home_sys_massage_unread_count).setVisibility(View.VISIBLE)
                    contentView.findViewById<TextView>(R.id.home_sys_massage_unread_count).setText(if (it > 99) "99+" else it.toString())
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).setRightSecBadgerText(if(it <= 99) it.toString() else  "99+")
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecBadgerText(true)
                }else{
                    contentView.findViewById<TextView>(R.id.home_sys_massage_unread_count).setVisibility(View.GONE)
                    contentView.findViewById<CustomToolbar>(R.id.tv_home_title).showRightSecBadgerText(false)
                }
            })
        }
    }

    /**
     * Tabs and swiping are enabled only when canQuickConsult and quickConsult are both true.
     * Otherwise the tab strip hides, tab 0 is selected and swiping is turned off, so only the
     * first page can show, with the full list background.
     */
    private fun changeTabsVisibility(info: DoctorCompleteInfo, view: View) {
        //先判断是否有快速接诊权限
        if(info.canQuickConsult != null && info.canQuickConsult){
            //判断是否开启接诊
            if(info.quickConsult != null && info.quickConsult){
                view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).show()

                view.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).setUserInputEnabled(true)
                view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).background = ContextCompat.getDrawable(view.context, R.drawable.bg_home_tab)
                view.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).background = ContextCompat.getDrawable(view.context, R.drawable.bg_home_list)
            }else{
                view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).hide()
                view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).setCurrentTab(0)

                view.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).setUserInputEnabled(false)
                view.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).background = ContextCompat.getDrawable(view.context, R.drawable.bg_home_list_all)
            }
        }else{
            view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).hide()
            view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).setCurrentTab(0)

            view.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).setUserInputEnabled(false)
            view.findViewById<ViewPager2>(R.id.vp2_home_bottom_tabs).background = ContextCompat.getDrawable(view.context, R.drawable.bg_home_list_all)
        }
    }

    /**
     * Created on first need and then reused, so repeated doctor info updates do not create new
     * popups. The isShowing check below also prevents a second show.
     */
    private var quickPrescriptionPopup: HomeQuickPrescriptionPopup? = null
    /**
     * Returns early when either flag is null. When both are true, it reads the stored read flag on
     * the io scheduler and, if the flag is false, shows the explanation popup on the main thread.
     */
    private fun checkQuickPrescriptionDescriptionReadState(info: DoctorCompleteInfo, view: View) {
        if(info.canQuickConsult == null || info.quickConsult == null){
            return
        }
        //先判断是否有快速接诊权限
        if(info.canQuickConsult){
            //判断是否开启接诊
            if(info.quickConsult){
                LoginInfoUtil.getReadQuickPrescriptionDescription().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe({
                        it?.run {
                            if (!it){
                                //展示新功能提示
                                activity?.run {
                                    //必须先有初始化View,才有postDelay
                                    view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout)?.postDelayed({
                                        //快速接诊功能说明弹窗
                                        if(quickPrescriptionPopup ==null){
                                            // The popup's settings callback opens the Flutter
                                            // service settings route from the host activity.
                                            quickPrescriptionPopup = HomeQuickPrescriptionPopup(this, object : HomeQuickPrescriptionPopup.SettingCallback{
                                                override fun toServicePage(){
                                                    PageRouter.openPageByUrl(this@run, "flutter://zyServiceSet", HashMap<String, Any>())
                                                }
                                            })
                                        }
                                        quickPrescriptionPopup?.run {
                                            // Tapping outside and pressing Back do not dismiss the
                                            // popup. It has no background and is anchored to the
                                            // end side of the tab strip, shifted up by 24 dp.
                                            setOutSideDismiss(false)
                                            setBackPressEnable(false)
                                            setBackground(0)
                                            setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END)
                                            setOffsetY(DeviceUtil.dp2px(-24.0))
                                            if (!isShowing) {
                                                val location = IntArray(2)
                                                view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout).getLocationOnScreen(location)
                                                showPopupWindow(view.findViewById<SlidingTabLayout2>(R.id.stl2_tablayout))
                                            }
                                        }

                                    },300)
                                }

                            }
                        }

                    },{
                        // Read errors are only logged, so the popup is simply not shown.
                        JkysLog.d(TAG, it.message)
                    })
            }
        }
    }

    /**
     * i is the tab index. A positive count shows a number badge on that tab with margins 64f and
     * 0f, and zero, a negative count or null hides it.
     */
    private fun dealIndicatorRedPoint(i: Int, view: SlidingTabLayout2, it: Int?) {
        if (it != null && it > 0) {
            view.showMsg(i, it)
            view.setMsgMargin(i, 64f, 0f)
        } else {
            view.hideMsg(i)
        }
    }

    /**
     * Returns null when no activity-scoped provider is available, in which case the order count
     * observer is never attached.
     */
    private fun getOrderGrabbingViewmodel(): OrderGrabbingCenterViewModel? {
        return getActivityViewModelProvider()?.get(OrderGrabbingCenterViewModel::class.java)
    }

    /**
     * Statuses 2 and 4 show the banner with different texts and background images. Status 4 shows
     * the server's failure reason, or an empty line when the reason is null. Any other status
     * hides the banner.
     */
    private fun showAuthFailView(info: DoctorCompleteInfo, view: View) {
        when(info.status) {
            2 -> {
                view.findViewById<RelativeLayout>(R.id.rl_auth_fail).show()
                view.findViewById<TextView>(R.id.tv_auth_fail_reason1).setText("认证成为禾康医生")
                view.findViewById<TextView>(R.id.tv_auth_fail_reason2).setText("一对一管理患者，提供线上咨询一对一管理患者，提供线上咨询一对一管理患者，提供线上咨询")
                view.findViewById<ImageView>(R.id.iv_auth_bg).setImageResource(R.drawable.home_bottom_identify_tips1_bg)
            }
            4 -> {
                view.findViewById<RelativeLayout>(R.id.rl_auth_fail).show()
                view.findViewById<TextView>(R.id.tv_auth_fail_reason1).setText("禾康认证驳回")
                view.findViewById<TextView>(R.id.tv_auth_fail_reason2).setText(info.authFailReason?:"")
                view.findViewById<ImageView>(R.id.iv_auth_bg).setImageResource(R.drawable.home_bottom_identify_tips2_bg)
            }
            else -> {
                view.findViewById<RelativeLayout>(R.id.rl_auth_fail).hide()
            }
        }
    }

    /**
     * Shown when a doctor who passed auth cannot prescribe. The confirm button opens
     * BasicInfoActivity and then dismisses the dialog.
     */
    private fun prescriptionCheckDialog() {
        activity?.let {
            ZyDialogHelper.createSimpleDialogBuilder()
                .title("暂无处方权")
                .content("完成互联网医生认证备案后,可以为患者开具处方")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("立即认证", TextStyle.TEXT_OK) { view: View?, dialog: IDialog ->
                    BasicInfoActivity.startActivity(it)
                    dialog.dismiss()
                }
                .build(it)
                .show()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBus.getDefault().register(this)
    }

    /**
     * Every resume reloads doctor info, the banner, the top buttons and the config, so returning
     * from any opened page refreshes the screen. It also triggers the IM unread group check for
     * the host activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        TrackerController.pushEvent("zyys-page-index")
        mViewModel?.run {
            refreshDoctorBaseInfo()
            getBannerData()
            queryTopAcitonButtons()
            requestDoctorConfigInfo()
        }

        mBannerAndGridInfoView?.run {
            val banner1: Banner<*, *> = this.findViewById(R.id.banner)
            banner1.start();
        }
        activity?.let {
            IM.triggerHealthManagerUnreadGroups(it)
        }

    }

    /**
     * Stops the banner autoplay that onResume started, under the same non-null condition.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        mBannerAndGridInfoView?.run {
            val banner1: Banner<*, *> = this.findViewById(R.id.banner)
            banner1.stop();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Each HomePageRefreshEvent only reloads doctor info, and the
     * result then flows through the mDoctorBaseInfo observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(homePageRefreshEvent: HomePageRefreshEvent) {
        mViewModel?.refreshDoctorBaseInfo()
    }

    /**
     * Titles are indexed like the pager pages: 0 is InquiryCenterFragment and 1 is
     * OrderGrabbingCenterFragment. Adding a page needs a title here, a higher item count and a
     * branch in createFragment.
     */
    private val mViewPagerTitles = arrayOf<String>("问诊消息", "快速接诊")
    private var mViewpagerAdapter: HomeBottomViewpagerAdapter?= null

    inner class HomeBottomViewpagerAdapter : FragmentStateAdapter{

        constructor(fm: FragmentManager, lifeCycle:Lifecycle):super(fm, lifeCycle)

        /**
         * The pager always has two pages, and any position other than 0 yields an
         * OrderGrabbingCenterFragment.
         */
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> return InquiryCenterFragment()
                else -> return OrderGrabbingCenterFragment()
            }

        }

    }

    /**
     * Returns the constant declared below.
     */
    override fun isViewModelShared(): Boolean {
        return isViewModelShared
    }
    private val isViewModelShared = true
    /**
     * A horizontal grid that starts with one row. The mTopActionsCount observer changes the span
     * count on this same instance, which onBindView attached to the RecyclerView.
     */
    private val gridlayoutManager = GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false)

    /**
     * The confirm button starts ElectronicSignatureActivity for a result with request code 1004
     * and then dismisses the dialog.
     */
    private fun showCAAuthPermissionDialog() {
        activity?.let {
            ZyDialogHelper.createSimpleDialogBuilder()
                .title("签名未认证")
                .content("完成电子签名CA认证后\n可开具处方")
                .addButton("暂不认证", TextStyle.TEXT_CANCEL)
                .addButton("去认证", TextStyle.TEXT_OK) { view: View?, dialog: IDialog ->
                    it.startActivityForResult(
                        Intent(
                            it, ElectronicSignatureActivity::class.java
                        ), 1004
                    )
                    dialog.dismiss()
                }
                .build(it)
                .show()
        }

    }

}
