/*
 * Hosts the doctor app's main screen: a five-tab bottom bar whose tabs swap fragments inside one
 * container, with a native home fragment and Flutter pages for the other tabs. onCreate builds the
 * bar, wires the home view model's unread counts to a red dot on the home tab, handles launch
 * extras and starts the permission and notification prompts. Launch extras can carry a tab index,
 * push payloads, redirect targets or a pending deep link, and onNewIntent runs the same handling
 * again. Each onResume refreshes the doctor profile, checks the consultation price and syncs
 * remote config; the profile's popupType chooses which certification or certificate dialog gets
 * queued. All prompts go through the activity's dialog queue with priorities, and the selected tab
 * index survives recreation under the bundle key "CurrentIndex".
 */
package cn.daltevik.wentangdoctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.daltevik.wentangdoctor.business.bean.AppRemoteConfig;
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.common.network.exception.RxNetWorkException;
import cn.daltevik.wentangdoctor.common.utils.CommonActionUtils;
import cn.daltevik.wentangdoctor.common.widget.WindowInsetsFrameLayout;
import cn.daltevik.wentangdoctor.customview.bottomnavigation.BottomNavigationBar;
import cn.daltevik.wentangdoctor.customview.bottomnavigation.BottomNavigationItem;
import cn.daltevik.wentangdoctor.customview.bottomnavigation.BottomNavigationTab;
import cn.daltevik.wentangdoctor.customview.bottomnavigation.ShapeBadgeItem;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterBoostFragment;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects;
import cn.daltevik.wentangdoctor.mvvm.bean.AdvisoryPriceBean;
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority.DialogQueuePriorities;
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.DialogSettingPrice;
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.DoctorPermissionDialog;
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.HomeBackgroundDialogForXiaomi;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;
import cn.daltevik.wentangdoctor.mvvm.page.home.NewHomeFragment;
import cn.daltevik.wentangdoctor.mvvm.page.home.NewHomeViewModel;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectDeptRepository;
import cn.daltevik.wentangdoctor.thirdparty.push.PushData;
import cn.daltevik.wentangdoctor.thirdparty.push.PushUtil;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AVChatUserStateObserve;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AvChatCallStateObserve;
import cn.daltevik.wentangdoctor.utils.AppUtil;
import cn.daltevik.wentangdoctor.utils.DoctorUtil;
import cn.daltevik.wentangdoctor.utils.IntentUtil;
import cn.daltevik.wentangdoctor.utils.NotifycationUtil;
import cn.daltevik.wentangdoctor.utils.PermissionCenterUtils;
import cn.daltevik.wentangdoctor.utils.upgrade.AppUpgradeUtil;

import com.peldebex.avchat.manager.AVChatKitManager;
import com.peldebex.mobile.ocr.ui.OCRConfig;
import com.peldebex.mobile.ocr.ui.OCRManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.welletix.common.ActivityController;
import com.welletix.doctor.im.sdk.client.GroupData;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyscommon.JumpUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.welletix.model.RedirectData;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.event.CopyAssetOrDownLoadStatus;
import com.welletix.sailerxwalkview.util.LanvavioFileUtils;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener;
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;
import com.welvedex.doctor.uiframework.utils.StatusBarUtils;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.android.SplashScreenProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * provideSplashScreen at the bottom supplies the splash drawable for the SplashScreenProvider
 * interface, read from this activity's manifest meta-data.
 */
public class MainActivityNew extends BaseSetMainContentViewActivity implements SplashScreenProvider {
    private static final String TAG = "MainActivityNew";
    /**
     * Boolean extra; when true, intentHandle opens BasicInfoActivity and also keeps a pending deep
     * link from being opened.
     */
    public static final String IS_REGISTER = "isRegister";
    private boolean mIsRegister;
    /**
     * Serializable RedirectData extra; its type and url are handed to JumpUtil.jump when present.
     */
    public static final String JUMPTARGET = "jumptarget";
    private RedirectData jumptarget;
    /**
     * TARGET and PARAM travel as a string pair and go to IntentUtil.startIntent only when TARGET
     * is non-empty.
     */
    public static final String TARGET = "target";
    public static final String PARAM = "param";
    private String mTargetH, mParamH;
    /**
     * These two observers are attached with observeForever in onCreate, so they are not tied to
     * the lifecycle; onDestroy must remove them or the shared LiveData keeps referencing this
     * activity.
     */
    AvChatCallStateObserve avChatCallStateObserve = new AvChatCallStateObserve(this);
    AVChatUserStateObserve avChatUserStateObserve = new AVChatUserStateObserve(this);
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no such
     * press yet.
     */
    long exitTime = 0;
    /**
     * Selected tab, 0 to 4 in bar order; restored from the saved bundle in onCreate and changed
     * only by switchFragment.
     */
    int mCurrentIndex = 0;
    private BottomNavigationBar mBottomNavigationBar;
    private WindowInsetsFrameLayout mFramelayoutContainer;
    /**
     * These tags name fragments in the FragmentManager, so switchFragment can find an existing
     * instance by tag instead of building a new one each time.
     */
    public static final String HOME_FRAGMENT = "HomeFragment";
    public static final String PHARMACY_FRAGMENT = "PharmacyFragment";
    public static final String PATIENT_FRAGMENT = "PatientFragment";
    public static final String OUTDOOR_PATIENT_FRAGMENT = "OutdoorPatientFragment";
    public static final String MEDICAL_CENTER_FRAGMENT = "medicalCenterFragment";
    public static final String MINE_FRAGMENT = "MineFragment";
    /**
     * Red dot attached to the home tab item in initView and toggled by hideOrShowRedPoint.
     */
    private ShapeBadgeItem mNewHomeBadge;
    /**
     * The four unread counters are kept separately and summed; each view model observer overwrites
     * only its own counter.
     */
    private int mSystemMessageUnreadCount = 0;
    private int mPrescriptionUnreadCount = 0;
    private int mChatMessageUnreadCount = 0;
    private int mWarningManagerUnreadCount = 0;
    /**
     * Cancelled in onDestroy so its background thread ends with the activity.
     */
    Timer timer = new Timer();

    /**
     * Fragment currently attached in the container; switchFragment compares against it to skip
     * re-selecting the same tab.
     */
    public Fragment mCurrentFragment;

    /**
     * Dismissed in onDestroy when it is non-null.
     */
    private CommonDialog mSettingPriceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        setNeedOnBus(true);
        // The index is read before initView runs, so setFirstSelectedPosition and the initial
        // switchFragment use the restored tab rather than home.
        if (savedInstanceState != null) {
            mCurrentIndex = savedInstanceState.getInt("CurrentIndex",0);
        }
        // Push is started here only when the user already agreed to notifications; otherwise the
        // permission or notification dialogs start it after consent.
        if (LoginInfoUtil.INSTANCE.isUserAllowNotifycation()) {
            PushUtil.getInstance().initPushService();
        }
        // 进行二代身份证OCR识别,需要配置 ocr config 信息
        OCRManager.INSTANCE.init(new OCRConfig(null,null,"C_TERMINAL"));

        // Order matters: initView must run first because intentHandle calls
        // mBottomNavigationBar.selectTab and initPageRedPoint's observers use mNewHomeBadge.
        initView();
        AppUpgradeUtil.INSTANCE.checkUpdate(false);
        // The launch intent goes through the same path as later intents that arrive through
        // onNewIntent.
        intentHandle(getIntent());
        initPageRedPoint();
        // Decides between the first-run permission explanation and the notification prompt.
        checkVideoDoctorPermission();
        if (LoginInfoUtil.INSTANCE.isUserAllowNotifycation()) {
            PushUtil.getInstance().synchronizePushStatus();
        }
        // 用户点击打开APP
        CommonActionUtils.INSTANCE.synchronizeOpenApp(this);
        // 接收要跳转到的页面
        LiveEventSubjects.INSTANCE.goMainActivityIndex().observe(this,(index)->{
            // Drops tab requests that arrive while the activity is going away, since a fragment
            // transaction then could fail or be pointless.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // When not resumed, the tab is requested through a new intent carrying changeIndex,
            // which intentHandle applies when the intent is delivered.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                show(this,index);
                return;
            }
            // Both calls are made so the bar's highlight and the container's fragment change
            // together.
            mBottomNavigationBar.selectTab(index);
            switchFragment(index);
        });
        // zy flutter 走用户信息的初始化
        ZyFlutterChannel.updateLoginInfo(LoginInfoUtil.INSTANCE.getDoctorUid(),LoginInfoUtil.INSTANCE.getDoctorToken());
        ZyFlutterChannel.updateUserInfo(LoginInfoUtil.INSTANCE.getLoginInfo());

        // 应用升级检查
        AppUpgradeUtil.INSTANCE.checkUpdate(false);
        // Registered once per activity instance; the matching removeObserver calls are in
        // onDestroy.
        AVChatKitManager.INSTANCE.getCallStateLiveData().observeForever(avChatCallStateObserve);
        AVChatKitManager.INSTANCE.getUserStateLiveData().observeForever(avChatUserStateObserve);
    }

    private void initPageRedPoint() {
        // Scoped to this activity, so any fragment asking ViewModelProvider with this activity as
        // owner gets the same instance and the same counts.
        NewHomeViewModel viewModel = new ViewModelProvider(this).get(NewHomeViewModel.class);
        if (viewModel != null) {
            viewModel.getMSystemMessageUnreadCount().observe(this,(it)->{
                // A null value is ignored, so the previous count stays in effect and the dot is
                // not recomputed.
                if(it == null) {
                    return;
                }
                mSystemMessageUnreadCount = it;
                // Each observer recomputes the dot from all four counters, not only the one that
                // changed.
                hideOrShowRedPoint();
            });

            viewModel.getMWarningManagerRedpoint().observe(this,(it)->{
                mWarningManagerUnreadCount = it;
                hideOrShowRedPoint();
            });

            viewModel.getMPrescriptionUnreadCount().observe(this,(it)->{
                if(it == null) {
                    return;
                }
                mPrescriptionUnreadCount = it;
                hideOrShowRedPoint();
            });

            viewModel.getMChatMessageUnreadCount().observe(this,(it)->{
                if(it == null) {
                    return;
                }
                mChatMessageUnreadCount = it;
                hideOrShowRedPoint();
            });
        }
    }

    // 有任一未读数时在首页 tab 上显示红点
    private void hideOrShowRedPoint() {
        // Example: counts 0, 2, 0, 0 sum to 2, so the dot shows; only when all four are 0 does it
        // hide.
        if (mSystemMessageUnreadCount + mPrescriptionUnreadCount + mChatMessageUnreadCount + mWarningManagerUnreadCount > 0) {
            mNewHomeBadge.show(false);
        } else {
            mNewHomeBadge.hide(false);
        }
    }


    @Override
    protected void onDestroy() {
        // The price dialog is closed first so no window remains attached once the activity is
        // destroyed.
        if (mSettingPriceDialog != null) {
            mSettingPriceDialog.dissmiss();
        }
        // Removing the forever observers here is what lets this activity be released after
        // destruction.
        AVChatKitManager.INSTANCE.getCallStateLiveData().removeObserver(avChatCallStateObserve);
        AVChatKitManager.INSTANCE.getUserStateLiveData().removeObserver(avChatUserStateObserve);
        // Cancelling discards any scheduled tasks and stops the timer thread.
        timer.cancel();
        super.onDestroy();
    }
    /**
     * 通过 Intent 启动 MainActivityNew
     */
    public static void show(Context context, boolean isFromRegister) {
        // Used with true after registration so intentHandle opens BasicInfoActivity on arrival.
        Intent intent = new Intent(context, MainActivityNew.class);
        intent.putExtra(IS_REGISTER, isFromRegister);
        context.startActivity(intent);
    }

    /**
     * Sets the changeIndex extra that intentHandle turns into a tab switch; an index of -1 or
     * below is ignored there.
     */
    public static void show(Context context, int index) {
        Intent intent = new Intent(context, MainActivityNew.class);
        intent.putExtra("changeIndex", index);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 12345 with CAMERA as the first permission and granted opens the scan
        // page; every other result, including a camera denial, goes to the superclass.
        if (requestCode == 12345 && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 打开扫码页面
            toScanPage();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 is handled only from API 23; the permissions are checked in order
        // camera, audio, overlay, notification, and the first one granted picks the toast,
        // otherwise the not-granted toast shows.
        if (requestCode == 1025 && Build.VERSION.SDK_INT >= 23) {
            if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
                ZernToast.showToast("用户已经在权限设置页授予了相机权限");
            } else if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                ZernToast.showToast("用户已经在权限设置页授予了相机权限");
            } else if (XXPermissions.isGranted(this, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                ZernToast.showToast("用户已经在权限设置页授予了相机权限");
            } else if (XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) {
                ZernToast.showToast("用户已经在权限设置页授予了通知栏权限");
            } else {
                ZernToast.showToast("用户没有在权限设置页授予权限");
            }
        }
    }

    private void initView() {
        // 沉浸式状态栏
        StatusBarUtils.setImmerseStatusBarSystemUiVisibility(this);
        // These views come from activity_main_new, so setContentView must already have run.
        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation);
        mFramelayoutContainer = (WindowInsetsFrameLayout) findViewById(R.id.fl_frg_container);
        // Shape 0, red, pinned to the top end; setHideOnSelect(false) keeps the dot visible while
        // the home tab itself is selected.
        mNewHomeBadge = new ShapeBadgeItem()
                .setShape(0)
                .setShapeColorResource(R.color.red)
                .setGravity(Gravity.END | Gravity.TOP)
                .setHideOnSelect(false);

        // An 8 by 8 dp dot placed 10 dp in from the tab's right edge.
        mNewHomeBadge.setEdgeRightMarginInDp(this, 10).setSizeInDp(this, 8, 8);
        // Item order fixes the indices used everywhere else: 0 home, 1 patients, 2 pharmacy, 3
        // medical, 4 mine, matching getShowFragmentTag.
        mBottomNavigationBar
                .setMode(1)
                .setActiveColor(R.color.food_text_blue) // 选中按钮的图标和文字的颜色
                .setInActiveColor(R.color.text_gray) // 未选中按钮的图标和文字的颜色
                .addItem(new BottomNavigationItem(R.drawable.common_home_tab_sel, "首页")
                        .setBadgeItem(mNewHomeBadge))
                .addItem(new BottomNavigationItem(R.drawable.common_patient_tab_sel, "患者"))
                .addItem(new BottomNavigationItem(R.drawable.common_pharmacy_tab_sel, "药房"))
                .addItem(new BottomNavigationItem(R.drawable.common_pharmacy_tab_sel, "医学"))
                .addItem(new BottomNavigationItem(R.drawable.common_mine_tab_sel, "我的"))
                .setFirstSelectedPosition(mCurrentIndex) // 初始选中的位置
                .setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // Tabs 1 and 2 are skipped here because their tab views get their own
                        // click listeners below, which check the doctor's status before switching.
                        if (position == 2 || position == 1) {
                            return;
                        }
                        switchFragment(position);
                        // Tracking for index 3 is sent only after the switch has been requested.
                        if (position == 3) {
                            TrackerController.pushEvent("zyys-click-index-mycenter");
                        }
                    }
                })
                .initialise(); //必须要调用这个方法来初始化

        // setOnClickListener replaces any click listener already on these tab views, so tabs 1 and
        // 2 are selected only through the explicit selectTab calls below.
        ArrayList<BottomNavigationTab> bottomNavigationTabs = mBottomNavigationBar.getmBottomNavigationTabs();
        // Guards the get(2) lookup; with fewer than three tabs the pharmacy listener is not
        // installed.
        if (bottomNavigationTabs.size() > 2) {
            bottomNavigationTabs.get(2).setOnClickListener((v)->{
                TrackerController.pushEvent("zyys-click-index-mypharmacy");
                DoctorCompleteInfo doctor = LoginInfoUtil.INSTANCE.getLoginInfo();
                if (doctor == null) {
                    return;
                }
                // Status 0 unlocks the tab; any other status calls isAuthPass for its own
                // handling, its result is ignored, and the selected tab stays as it was.
                if (doctor.getStatus() == 0) {
                    mBottomNavigationBar.selectTab(2);
                    switchFragment(2);
                } else {
                    DoctorUtil doctorUtil = new DoctorUtil();
                    doctorUtil.isAuthPass(this);
                }
            });
        }
        // size >= 2 is enough for get(1); this listener follows the same status rule as the
        // pharmacy tab.
        if (bottomNavigationTabs.size() >= 2) {
            bottomNavigationTabs.get(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TrackerController.pushEvent("zyys-click-index-patients");
                    DoctorCompleteInfo doctor = LoginInfoUtil.INSTANCE.getLoginInfo();
                    if (doctor == null) {
                        return;
                    }
                    if (doctor.getStatus() == 0) {
                        mBottomNavigationBar.selectTab(1);
                        switchFragment(1);
                    } else {
                        DoctorUtil doctorUtil = new DoctorUtil();
                        doctorUtil.isAuthPass(MainActivityNew.this);
                    }
                }
            });
        }

        // The tab saved in onSaveInstanceState, as setFirstSelectedPosition received; home on a first start.
        switchFragment(mCurrentIndex);
    }

    private void intentHandle(Intent intent) {
        // The default -1 means no tab request; for example, show(context, 4) sets changeIndex to 4
        // and lands on Mine.
        int changeIndex = intent.getIntExtra("changeIndex", -1);
        if (changeIndex >= 0) {
            mBottomNavigationBar.selectTab(changeIndex);
            switchFragment(changeIndex);
        }
        // These fields are overwritten on every intent, so values from an earlier intent do not
        // carry over when an extra is absent.
        mIsRegister = intent.getBooleanExtra(IS_REGISTER, false);
        jumptarget = (RedirectData) intent.getSerializableExtra(JUMPTARGET);
        mTargetH = intent.getStringExtra(TARGET);
        mParamH = intent.getStringExtra(PARAM);
        String pushData = intent.getStringExtra("payload");
        GroupData groupData = intent.getParcelableExtra("key_group_data");
        PushData data = (PushData) intent.getSerializableExtra("key_push_data");
        // A non-empty payload string wins; only without it are group data and then push data
        // tried, and at most one of those two is used.
        if (TextUtils.isEmpty(pushData)) {
            if (groupData != null) {
                PushUtil.jumpIM(this, groupData);
            } else if (data != null) {
                PushUtil.jumpOther(this, data);
            }
        } else {
            JkysLog.d(TAG, "pushData = " + pushData);
            //用户点击离线厂商消息的通知栏
            PushUtil.clickOfflinePushNotification(this, pushData);
        }

        // Registration, redirect and target launches are checked independently, so one intent can
        // start several of them.
        if (mIsRegister) {
            BasicInfoActivity.Companion.startActivity(this);
        }

        if (jumptarget != null) {
            JumpUtil.jump(this, jumptarget.getType(), jumptarget.getUrl());
        }

        if (!TextUtils.isEmpty(mTargetH)) {
            IntentUtil.startIntent(mTargetH, this, mParamH);
        }
        // The stored deep link is opened only when no registration, redirect or target was
        // handled, and it is cleared in every case so it never opens twice.
        if (!TextUtils.isEmpty(AppUtil.INSTANCE.getDeepLinkTarget())) {
            if (!mIsRegister && jumptarget == null && TextUtils.isEmpty(mTargetH)) {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleOpen(this, AppUtil.INSTANCE.getDeepLinkTarget());
            }
            AppUtil.INSTANCE.setDeepLinkTarget(null);
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the original launch intent after
        // this.
        intentHandle(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // All three requests run on every resume; each is disposed at ON_DESTROY, not at pause, so
        // quick pause and resume cycles can overlap requests.
        refreshDoctorCompleteInfo();
        checkPriceSetting();
        synchronizeRemoteConfig();
    }

    /**
     * 拉取医生完整信息,按 popupType 弹出对应提示,并更新本地缓存
     */
    private void refreshDoctorCompleteInfo() {
        // Fetches on the io scheduler, turns an empty result into an RxNetWorkException with code
        // "999", switches to the main thread for dialogs and the Flutter update, then back to io
        // to save the profile; any error is only logged.
        PersonalInfoRepository.INSTANCE.getCompleteInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((it)->{
                    // The wrapper is checked with isEmpty before get, so the error path, not a get
                    // on an empty wrapper, handles a missing profile.
                    if (it.isEmpty()) {
                        throw new RxNetWorkException(new BaseErrorBean("999","获取用户信息错误"));
                    }
                    return it.get();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map((doctorCompleteInfo)->{
                    // 0 means no dialog, 1 real-name certification, 2 first certificate
                    // authorization, 3 certificate renewal; any other value shows nothing.
                    Integer popupType = doctorCompleteInfo.getPopupType();

                    if (popupType == 0) {
                        // 不需要弹出弹窗
                    } else if(popupType == 1) {
                        // 1-实名认证
                        showRenZhengDialog(popupType);
                    } else if(popupType == 2) {
                        // 2-电子签名
                        showShuZiXieYiDialogFirst(popupType);
                    } else if(popupType == 3) {
                        // 3-电子签名新协议
                        showShuZiXieYiDialog(popupType);
                    }
                    // The Flutter side receives the fresh profile before it is saved locally
                    // below.
                    ZyFlutterChannel.updateUserInfo(doctorCompleteInfo);
                    return doctorCompleteInfo;
                })
                .observeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((data) -> {
                    LoginInfoUtil.INSTANCE.setLoginInfo(data);
                    // This flag is what getShowFragmentTag reads to choose the patient tab's tag,
                    // so it takes effect the next time tab 1 is built or looked up.
                    SpUtil.putBoolean(App.context, "DoctorOutdoorDoctor",data.isOutsideDoctor());
                }, (e) -> {
                    JkysLog.d(TAG, e.getMessage());
                });

    }

    // 查询和设置医生服务价格

    private void checkPriceSetting() {
        // Uses the cached profile, so the check reflects what the previous refresh saved, not the
        // request running in parallel.
        DoctorCompleteInfo info = LoginInfoUtil.INSTANCE.getLoginInfo();
        if (info == null) {
            return;
        }
        // Only doctors with status 0, the same status that unlocks tabs 1 and 2, are asked about
        // price.
        if (info.getStatus() != 0) {
            return;
        }
        SelectDeptRepository.INSTANCE.getAdvisoryPrice(null)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((data)->{
                    // The dialog appears only when the response, its bean and a null price line
                    // up; a bean that is present but has any price set shows nothing.
                    if (data != null) {
                        AdvisoryPriceBean bean = data.get();
                        if (bean != null && bean.getPrice() == null) {
                            showPriceSettingDialog();
                        }
                    }
                },(e)->{
                    // 仅打印日志
                    JkysLog.d(TAG,e.getMessage());
                });
    }


    /**
     * Maps a tab index to a fragment tag; for example, index 1 with the saved outdoor flag true
     * gives OUTDOOR_PATIENT_FRAGMENT, and any unknown index falls back to home.
     */
    private String getShowFragmentTag(int index) {
        String fragmentTag = "";
        switch (index) {
            case 1:
                if (SpUtil.getBoolean(App.context, "DoctorOutdoorDoctor", false)) {
                    fragmentTag = OUTDOOR_PATIENT_FRAGMENT;
                } else {
                    fragmentTag = PATIENT_FRAGMENT;
                }
                break;
            case 2:
                fragmentTag = PHARMACY_FRAGMENT;
                break;
            case 3:
                fragmentTag = MEDICAL_CENTER_FRAGMENT;
                break;
            case 4:
                fragmentTag = MINE_FRAGMENT;
                break;
            case 0:
            default:
                fragmentTag = HOME_FRAGMENT;
                break;
        }
        return fragmentTag;
    }

    /**
     * Both patient tags build the same Flutter route, but as different tags they become separate
     * fragment instances; unknown tags get the native home fragment.
     */
    private Fragment newFragment(String tag) {
        Fragment fragment;
        switch (tag) {
            case OUTDOOR_PATIENT_FRAGMENT:
            case PATIENT_FRAGMENT:
                fragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(ZyFlutterBoostFragment.class)
                        .url("flutter://zyPatientMain")
                        .build();
                break;
            case PHARMACY_FRAGMENT:
                fragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(ZyFlutterBoostFragment.class)
                        .url("flutter://zyDrugStoreHomePage")
                        .build();
                break;
            case MEDICAL_CENTER_FRAGMENT:
                fragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(ZyFlutterBoostFragment.class)
                        .url("flutter://zyMedicalCenter")
                        .build();
                break;
            case MINE_FRAGMENT:
                fragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(ZyFlutterBoostFragment.class)
                        .url("flutter://zyMyMain")
                        .build();
                break;
            default:
                fragment = NewHomeFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t = 10000 ms shows the toast; a second press at 11500 (1500 ms
        // later, under 2000) closes all activities, while one at 12500 would show the toast again.
        if (exitTime == 0 || System.currentTimeMillis() - exitTime >= 2000) {
            ZernToast.showToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            // Closes every activity tracked by ActivityController instead of only finishing this
            // one.
            ActivityController.Companion.getInstance().finishAllActivities();
        }
    }

    public void switchFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transcation = fm.beginTransaction();
        // Lookup by tag reuses a fragment that is already in the manager, including one restored
        // after recreation.
        Fragment fragment = fm.findFragmentByTag(getShowFragmentTag(index));
        if (fragment == null) {
            fragment = newFragment(getShowFragmentTag(index));
            // A newly built fragment is added under its tag so later switches find it instead of
            // building a duplicate.
            transcation.add(R.id.fl_frg_container, fragment, getShowFragmentTag(index));
        }
        // Re-selecting the current tab returns early; the transaction already begun is dropped
        // without being committed.
        if (mCurrentFragment == fragment) {
            return;
        }
        if (mCurrentFragment != null) {
            // Detaching destroys the old fragment's view but keeps the instance under its tag;
            // capping it at STARTED keeps it from being resumed while hidden.
            transcation.detach(mCurrentFragment);
            transcation.setMaxLifecycle(mCurrentFragment, Lifecycle.State.STARTED);
        }
        transcation.attach(fragment);

        // Only the attached fragment may reach RESUMED, so only the visible tab runs resumed-state
        // work.
        transcation.setMaxLifecycle(fragment,Lifecycle.State.RESUMED);

        // commit runs asynchronously, while the fields below change at once, so a call right after
        // this already sees the new current fragment.
        transcation.commit();

        mCurrentIndex = index;
        mCurrentFragment = fragment;


        // Home gets a transparent bar with light mode; every other tab gets the transparent colour
        // resource with dark mode.
        if (mCurrentIndex == 0) {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
            StatusBarUtils.setDarkMode(this);
        }

    }


    private void checkVideoDoctorPermission() {
        // The stored flag is set by either button of the permission dialog, so the explanation
        // dialog appears at most until the user answers it once.
        if (!LoginInfoUtil.INSTANCE.getPermissionDialogStatus()) {
            showPermissionRequestDialog();
        }
        // 已展示过权限弹窗时,直接进入通知权限流程
        else {
            requestNotifycationPresmission();
        }
    }

    private void showPermissionRequestDialog() {
            // Checked again here so a direct call cannot queue the dialog twice once it has been
            // answered.
            if (!LoginInfoUtil.INSTANCE.getPermissionDialogStatus()) {
                // Records the same timestamp the notification prompt sets, which is what its time
                // check reads.
                LoginInfoUtil.INSTANCE.setNotifycationTime();
                IDialog dialog = new SimpleDialogBuilder()
                        .title("权限申请")
                        .content("为更好的开展视频问诊业务,我们将向你申请获取摄像头权限、麦克风权限、悬浮窗权限、消息通知权限,后台弹窗权限及访问媒体存储权限")
                        .addButton("暂不授权", TextStyle.TEXT_CANCEL, new OnDialogViewClickListener() {
                            @Override
                            public void onClick(View view, IDialog dialog) {
                                // Declining still marks the dialog as answered, so later launches
                                // go to the notification prompt instead.
                                LoginInfoUtil.INSTANCE.setPermissionDialogStatus(true);
                                dialog.dismiss();
                            }
                        })
                        .addButton("去授权", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                            @Override
                            public void onClick(View view, IDialog dialog) {
                                LoginInfoUtil.INSTANCE.setPermissionDialogStatus(true);
                                // Push is started only if it had not been allowed before; the
                                // status sync runs 2000 ms later on the main thread.
                                if (!LoginInfoUtil.INSTANCE.isUserAllowNotifycation()) {
                                    PushUtil.getInstance().initPushService();
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PushUtil.getInstance().synchronizePushStatus();
                                        }
                                    }, 2000);
                                }
                                // Consent is recorded after the check above, so that check still
                                // sees the earlier value.
                                LoginInfoUtil.INSTANCE.allowNotifycation();
                                requestDevicePermission();
                                dialog.dismiss();
                            }
                        })
                        .build(this)
                        .sign(DoctorPermissionDialog.class);
                // Neither back nor an outside tap closes it, so one of the two buttons must be
                // used.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Goes into the dialog queue with HOME_PERMISSION priority rather than being shown
                // directly, so it is ordered against the other home prompts.
                dialog.showIn(ZyDialogHelper.getActivityDialogManager(this).
                        getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_PERMISSION()));
                }
    }

    void requestNotifycationPresmission() {
        // Prompts when system notifications are off or the user has not agreed in the app;
        // ifNotifycationStatusTimeCanShow throttles how often the prompt can appear.
        boolean isAllowNotifycation = NotificationManagerCompat.from(this.getApplicationContext()).areNotificationsEnabled();
        if (!isAllowNotifycation || !LoginInfoUtil.INSTANCE.isUserAllowNotifycation()) {
            if(!LoginInfoUtil.INSTANCE.ifNotifycationStatusTimeCanShow()) {
                return;
            }
            // Stamps the time before showing, so the throttle counts from this prompt even if the
            // user cancels.
            LoginInfoUtil.INSTANCE.setNotifycationTime();
            IDialog dialog = new SimpleDialogBuilder()
                    .title("开启消息通知")
                    .content("为了不影响您接收问诊消息、新任务通知，建议您开启消息推送")
                    .addButton("取消", TextStyle.TEXT_CANCEL, new OnDialogViewClickListener() {
                        @Override
                        public void onClick(View view, IDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .addButton("同意并设置", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                        @Override
                        public void onClick(View view, IDialog dialog) {
                            // Agreeing records consent and starts push, with the status sync 2000
                            // ms later on the main thread.
                            LoginInfoUtil.INSTANCE.allowNotifycation();
                            PushUtil.getInstance().initPushService();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PushUtil.getInstance().synchronizePushStatus();
                                }
                            }, 2000);
                            // Only when the system still reports notifications as disabled is the
                            // user sent to the system notification settings.
                            if(!NotificationManagerCompat.from(MainActivityNew.this.getApplicationContext()).areNotificationsEnabled()) {
                                // 通知权限没有开启时,去系统设置页面进行提示
                                NotifycationUtil.INSTANCE.gotoNotificationSetting(MainActivityNew.this,false);
                            }
                            dialog.dismiss();
                        }
                    })
                    .build(this)
                    .sign(DoctorPermissionDialog.class);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.showIn(ZyDialogHelper.getActivityDialogManager(this).
                    getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_OPEN_NOTIFYCAITON()));
        }
    }

    private void requestDevicePermission() {
        // Asks for all five permissions at once; onGranted reports whether all were granted, and a
        // partial grant still reaches onGranted with all false.
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        "android.permission.NOTIFICATION_SERVICE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            ZernToast.showToast("获取外部读取,相机,麦克风权限成功");
                        } else {
                            ZernToast.showToast("获取部分权限成功");
                        }
                        // After any grant, the extra background pop-up dialog is shown only when
                        // PermissionCenterUtils.checkXiaomiOpPermission returns true for op 10021.
                        if (PermissionCenterUtils.checkXiaomiOpPermission(MainActivityNew.this, 10021)) {
                            backgroundDialogForXiaomi();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // never true means at least one permission is permanently denied, so only
                        // the manual-grant toast shows; otherwise each denied name is logged
                        // first.
                        if (never) {
                            // 拒绝授予
                            ZernToast.showToast("被永远拒绝授权,将影响应用使用,请手动授予权限");
                        } else {
                            if (denied != null && denied.size() > 0) {
                                for (String item : denied) {
                                    JkysLog.d(TAG, "denyPermissions:" + item);
                                }
                            }
                            ZernToast.showToast("获取权限失败");
                        }
                    }
                });
    }

    private void backgroundDialogForXiaomi() {
        // Unlike the other prompts here, this one may be closed by back or an outside tap.
        IDialog backgroundDialog = new SimpleDialogBuilder()
                .content("是否为视频通话功能,开通后台弹出界面和悬浮窗权限")
                .addButton("暂不授权", TextStyle.TEXT_CANCEL, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .addButton("去授权", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Opens the system page for these permissions through
                        // PermissionCenterUtils before closing the dialog.
                        PermissionCenterUtils.goXiaoMiMainager(MainActivityNew.this);
                        dialog.dismiss();
                    }
                })
                .build(this)
                .sign(HomeBackgroundDialogForXiaomi.class);
        backgroundDialog.setCancelable(true);
        backgroundDialog.setCanceledOnTouchOutside(true);
        backgroundDialog.showIn(ZyDialogHelper.getActivityDialogManager(this).
                getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_BACKGROUND_DIALOG_PERMISSION()));
    }


    /**
     * Opens the Flutter scan route with empty parameters; onRequestPermissionsResult calls it once
     * camera access is granted.
     */
    public void toScanPage() {
        PageRouter.openPageByUrl(this, "flutter://zySpecialDiseaseWriteOffScan", new HashMap());
    }

    private void showPriceSettingDialog() {
        // One button only and no cancel, so the dialog stays until the button is tapped.
        IDialog dialog = new SimpleDialogBuilder()
                .title("提示")
                .content("邀您开通专家问诊服务，请先设置服务价格")
                .addButton("去设置", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        DoctorUtil util = new DoctorUtil();
                        // Navigation to the fee page happens only when isAuthPass returns true;
                        // the dialog closes in either case.
                        if (util.isAuthPass(MainActivityNew.this)) {
                            TrackerController.pushEvent("event-click-service-price");
                            PageRouter.openPageByUrl(getContext(), "flutter://zyServiceFee", new HashMap());
                        }
                        dialog.dismiss();
                    }
                })
                .build(this)
                .sign(DialogSettingPrice.class);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showIn(ZyDialogHelper.getActivityDialogManager(this).getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_SETTING_PRICE()));

    }

    /**
     * Shown when popupType is 1; the popupType is passed on so deferring reports which prompt was
     * dismissed.
     */
    private void showRenZhengDialog(int popupType) {
        IDialog dialog = new SimpleDialogBuilder()
                .title("实名认证升级提示")
                .content("因监管实名认证的要求，系统进行了相应认证功能升级，需要您重新进行认证")
                .addButton("暂不处理", TextStyle.TEXT_CANCEL, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Deferral is reported fire-and-forget on the io scheduler and the dialog
                        // closes without waiting for the result.
                        PersonalInfoRepository.INSTANCE.signConfirmPopup(popupType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe();
                        dialog.dismiss();
                    }
                })
                .addButton("前往认证", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Opens the certification page from the top activity, which may be another
                        // screen stacked above this one.
                        PageRouter.openPageByUrl(ActivityController.Companion.getInstance().getTopActivity(),"flutter://zyRealnameCertification", new HashMap());
                        dialog.dismiss();
                    }
                })
                .build(this)
                .sign(DialogSettingPrice.class);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // All three profile dialogs reuse the HOME_SETTING_PRICE queue and the DialogSettingPrice
        // sign, the same as the price dialog.
        dialog.showIn(ZyDialogHelper.getActivityDialogManager(this).getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_SETTING_PRICE()));
    }

    private void showShuZiXieYiDialog(int popupType) {
        // Certificate renewal text for popupType 3; the agreement link is set by fixed character
        // offsets below.
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf("因您使用的电子签名服务相关的数字证书将到1年有效期，需要您重新阅读并同意《数字证书服务协议》");

        ClickableSpan webClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LanvavioWebActivity.show(MainActivityNew.this, "https://static.portal.example/kaer/eszzs/index.html#/");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in #4991FD with no underline.
                ds.setColor(Color.parseColor("#4991FD"));
                ds.setUnderlineText(false);
            }
        };
        // Offsets 36 to 46 mark the ten characters of the agreement title; any change to the text
        // above requires recomputing them.
        spannableString.setSpan(webClick, 36, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView sits in a LinearLayout so its LinearLayout.LayoutParams margins take
        // effect; the 100 values are pixels.
        LinearLayout linearLayout  = new LinearLayout(this);
        TextView tvHtml = new TextView(this);
        linearLayout.addView(tvHtml);

        tvHtml.setText(spannableString);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pm.leftMargin = 100;
        pm.rightMargin = 100;
        tvHtml.setLayoutParams(pm);

        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link text
        // does not respond.
        tvHtml.setMovementMethod(LinkMovementMethod.getInstance());

        IDialog dialog = new SimpleDialogBuilder()
                .title("数字证书续约提醒")
                .contentView(linearLayout)
                .addButton("暂不处理", TextStyle.TEXT_CANCEL, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Deferring reports popupType 3 in the background and only logs a failure.
                        PersonalInfoRepository.INSTANCE.signConfirmPopup(popupType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(it -> {}, e -> JkysLog.d(TAG, e.getMessage()));
                        dialog.dismiss();
                    }
                })
                .addButton("已阅读并同意", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Agreement calls signDigitalCertificate without handling the result.
                        // Success and failure both just close the dialog; a failure is only logged.
                        PersonalInfoRepository.INSTANCE.signDigitalCertificate()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(it -> {}, e -> JkysLog.d(TAG, e.getMessage()));
                        dialog.dismiss();
                    }
                })
                .build(this)
                .sign(DialogSettingPrice.class);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showIn(ZyDialogHelper.getActivityDialogManager(this).getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_SETTING_PRICE()));

    }

    /**
     * First certificate authorization for popupType 2, built the same way as the renewal dialog.
     */
    private void showShuZiXieYiDialogFirst(int popupType) {

        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf("应监管要求,使用电子签名服务的用户需与电子认证服务机构就“电子签名数字证书”达成授权协议.请您阅读并同意《数字证书服务协议》");

        ClickableSpan webClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LanvavioWebActivity.show(MainActivityNew.this, "https://static.portal.example/kaer/eszzs/index.html#/");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4991FD"));
                ds.setUnderlineText(false);
            }
        };
        // Here the link covers offsets 52 to 62 of this longer text; like the renewal dialog, the
        // numbers must follow any edit to the string.
        spannableString.setSpan(webClick, 52, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinearLayout linearLayout  = new LinearLayout(this);
        TextView tvHtml = new TextView(this);
        linearLayout.addView(tvHtml);

        tvHtml.setText(spannableString);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pm.leftMargin = 100;
        pm.rightMargin = 100;
        tvHtml.setLayoutParams(pm);
        tvHtml.setMovementMethod(LinkMovementMethod.getInstance());

        IDialog dialog = new SimpleDialogBuilder()
                .title("CA数字证书授权提醒")
                .contentView(linearLayout)
                .addButton("暂不处理", TextStyle.TEXT_CANCEL, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Deferring reports popupType 2, the same way the renewal dialog reports
                        // 3.
                        PersonalInfoRepository.INSTANCE.signConfirmPopup(popupType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(it -> {}, e -> JkysLog.d(TAG, e.getMessage()));
                        dialog.dismiss();
                    }
                })
                .addButton("已阅读并同意", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Agreeing signs the certificate in the background, and only a failure is
                        // logged.
                        PersonalInfoRepository.INSTANCE.signDigitalCertificate()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(it -> {}, e -> JkysLog.d(TAG, e.getMessage()));
                        dialog.dismiss();
                    }
                })
                .build(this)
                .sign(DialogSettingPrice.class);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showIn(ZyDialogHelper.getActivityDialogManager(this).getDialogQueue(this, DialogQueuePriorities.INSTANCE.getHOME_SETTING_PRICE()));
    }

    // 同步下远端的配置信息
    private void synchronizeRemoteConfig() {
        // A missing wrapper or value leaves the stored config unchanged; a request error is
        // printed and its message is shown as a toast.
        CommonActionRepository.INSTANCE.queryRemoteConfig()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(data -> {
                    if(data == null || data.get() == null) {
                        return;
                    }
                    AppRemoteConfig remoteConfig = data.get();
                    // Stored for later readers through LoginInfoUtil; nothing in this activity
                    // reads it back.
                    LoginInfoUtil.INSTANCE.setRemoteGlobalConfig(remoteConfig);
                }, e -> {
                    e.printStackTrace();
                    ZernToast.showToast(e.getMessage());
                });

    }

    /**
     * Runs on the main thread; statuses 300 and 400 trigger the check, and every other status is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CopyAssetOrDownLoadStatus eventbus) {
        if (eventbus.getCopyStatus() == 300 || eventbus.getCopyStatus() == 400) {
            String path = LanvavioFileUtils.getInstance().getH5FileDirPath(context);
            // When the H5 directory cannot be created, the storage permission prompt is shown on
            // the top activity, and skipped if none is tracked.
            if (!FileUtil.isCreateFileSuccess(path)) {
                Activity activity = ActivityController.Companion.getInstance().getTopActivity();
                if (activity != null) {
                    PermissionUtil.showSpecialPermissionsJumpDialog(activity, "存储");
                }
            }
        }
    }

    /**
     * This overload is called only for activities with a persistable mode; both overloads store
     * the tab under "CurrentIndex", the key onCreate reads.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("CurrentIndex", mCurrentIndex);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super, so the tab index is written into the same bundle that onCreate reads
        // on recreation.
        outState.putInt("CurrentIndex", mCurrentIndex);
    }

    @Override
    public SplashScreen provideSplashScreen() {
        try {
            // Reads this activity's own manifest meta-data for the Flutter splash drawable entry.
            Bundle metaData = getPackageManager().getActivityInfo(
                getComponentName(), PackageManager.GET_META_DATA).metaData;
            // Missing meta-data or a missing key gives 0, which means no splash screen.
            int splashScreenId = metaData != null ? metaData.getInt("io.flutter.embedding.android.SplashScreenDrawable") : 0;
            Drawable splashScreen = splashScreenId != 0 ? ResourcesCompat.getDrawable(getResources(),
                splashScreenId, getTheme()) : null;
            // Returns null when the drawable cannot be resolved; a NameNotFoundException is
            // printed and also gives null.
            return splashScreen != null ? new DrawableSplashScreen(splashScreen) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
