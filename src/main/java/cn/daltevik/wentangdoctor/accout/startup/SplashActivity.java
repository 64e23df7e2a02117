/*
 * Runs the app's launch screen: it handles deep links, gets privacy consent, starts the SDKs,
 * shows a splash ad with a countdown and then opens either the pre-login screen or the main
 * screen. onCreate handles a deep-link "target" first and may finish early for a repeated launcher
 * start. It then builds the views, sets up FlutterBoost and runs privacyCheck. Consent, either
 * already stored or given in PrivacyDialogFragment, leads to startPageActual, which initializes
 * the HTTP, crash-report and AV chat SDKs and starts the countdown; the countdown's end, a skip
 * tap or an ad tap then calls enterMain. startPageActual and queryAds fill the ad fields and push
 * extras that enterMain reads, and startPageActual must run after initView because it uses the
 * views initView looks up.
 */
package cn.daltevik.wentangdoctor.accout.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.bean.PrivacyProtocolBean;
import cn.daltevik.wentangdoctor.accout.bean.SplashAdvertisementBean;
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.common.utils.CommonActionUtils;
import cn.daltevik.wentangdoctor.customview.AdCountdownView;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;
import cn.daltevik.wentangdoctor.home.mainpage.fragment.PrivacyConfirmDialogFragment;
import cn.daltevik.wentangdoctor.home.mainpage.fragment.PrivacyDialogFragment;
import cn.daltevik.wentangdoctor.interceptor.CommonInterceptor;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository;
import cn.daltevik.wentangdoctor.thirdparty.push.PushData;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AVChatUserStateObserve;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AvChatCallStateObserve;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.ZyAvUtils;
import cn.daltevik.wentangdoctor.utils.AppChannelUtils;
import cn.daltevik.wentangdoctor.utils.AppUtil;
import cn.daltevik.wentangdoctor.utils.ProcessUtil;
import cn.daltevik.wentangdoctor.utils.TrackerInitiator;

import com.bumptech.glide.Glide;
import com.peldebex.avchat.manager.AVChatKitManager;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.FlutterBoostSetupOptions;
import com.welletix.common.ActivityController;
import com.welletix.doctor.im.sdk.client.GroupData;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysnetwork.utils.ActionUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.RedirectData;
import com.welletix.network.HttpConfig;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welletix.utils.TrackerController;
import com.tencent.bugly.crashreport.CrashReport;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.doctor.uiframework.utils.StatusBarUtils;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.interceptor.HttpLoggingInterceptor;

import io.flutter.embedding.engine.FlutterEngine;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseSetMainContentViewActivity {
    private static final String TAG = "SplashActivity";

    private ImageView mIvAdvertisement;

    private AdCountdownView mCountdownView;

    /**
     * Becomes true only when the shown ad has a click action with a non-empty URL; until then ad
     * taps are tracked but do not navigate.
     */
    private boolean mIsAdCanClick = false;
    /**
     * The ad shown on this screen, normally taken from the cache in startPageActual; while it is
     * non-null, queryAds only caches a fetched ad for later launches and does not replace this
     * one.
     */
    SplashAdvertisementBean currentAdvertisement;

    private RedirectData mJumptarget;//跳转路径
    private String mPicurl = "";//广告图片url
    /**
     * Countdown length; 3 is kept when no ad is available.
     */
    private int mSeconds = 3;//广告显示秒数
    private LinearLayout mAdClickArea;

    /**
     * payload, groupData and onlinePushData are copied from the launching intent in
     * startPageActual and forwarded to MainActivityNew by enterMain.
     */
    String payload;
    GroupData groupData;
    PushData onlinePushData;
    boolean passDeepLinkCreated = false;

    /**
     * isJump is true only for an ad tap, the one case that forwards mJumptarget. Cancelling the
     * countdown first stops its finish listener from calling this again. The isFinishing check
     * drops a second call, for example an ad tap landing just as the countdown ends, after the
     * first call has already finished the activity.
     */
    private void enterMain(boolean isJump) {
        if (mCountdownView != null) {
            mCountdownView.cancelCountDown();
        }
        if (isFinishing()) {
            return;
        }
        long uid = BaseCommonUtil.getUid();
        // A uid of -1000 sends the user to PreLoginActivity; any other uid goes to
        // MainActivityNew.
        if (uid == -1000) {
            Intent intent = new Intent();
            intent.setClass(context, PreLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("jumptarget", isJump ? mJumptarget : null);
            startActivity(intent);
            finish();
            // Together with FLAG_ACTIVITY_NO_ANIMATION, passing 0, 0 suppresses the transition
            // animation in both directions.
            overridePendingTransition(0, 0);
        } else {
            Intent intent;
            Bundle bundle = null;
            if (this.getIntent() != null) {
                bundle = this.getIntent().getExtras();
            }
            intent = new Intent(this, MainActivityNew.class);

            intent.putExtra("jumptarget", isJump ? mJumptarget : null);

            if (!TextUtils.isEmpty(payload)) {
                intent.putExtra("payload", payload);
            }

            if (groupData != null) {
                intent.putExtra("key_group_data", groupData);
            }

            if (onlinePushData != null) {
                intent.putExtra("key_push_data", onlinePushData);
            }

            // The launching intent's extras are added last, and putExtras overwrites matching
            // keys, so a "jumptarget", "payload", "key_group_data" or "key_push_data" already in
            // that bundle replaces the value set above.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("deeplink", "onCreate");
        // Cleared on every creation so that a target from an earlier launch is not reused when
        // this launch carries none.
        AppUtil.INSTANCE.setDeepLinkTarget(null);
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String target = uri.getQueryParameter("target");
                if (target != null && !target.isEmpty()) {
                    //MainActivity已经创建的情况
                    if (ActivityController.getInstance().getActivity(MainActivityNew.class) != null) {
                        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleOpen(this, target);
                        finish();
                        return;
                    } else {
                        // Otherwise the target is stored in AppUtil; if a splash already got past
                        // the created flag below in this process, this instance finishes and
                        // leaves the stored target in place.
                        AppUtil.INSTANCE.setDeepLinkTarget(target);
                        if (AppUtil.INSTANCE.getCreated()) {
                            finish();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e){
            // Any failure while reading the URI is printed, and startup continues as a normal
            // launch.
            e.printStackTrace();
        }

        // Marks that a splash has been created; the deep-link branch above checks this on later
        // launches.
        AppUtil.INSTANCE.setCreated(true);

        // With consent stored for this version and no pending policy update, the flag is set
        // before any dialog logic runs; initOptionFunctions sets it again after consent.
        if (AppUtil.INSTANCE.currentAppVersionHasPrivacy() && !SpUtil.getBoolean(this, "Privacy_Update", false)) {
            LanvavioManagerHelper.getInstance().hasPrivacy = true;
        }

        // Returns before setContentView, so a duplicate launcher start builds no views and starts
        // no SDKs.
        if (prePageProcess()) {
            return;
        }

        setContentView(R.layout.activity_splash_page);
        StatusBarUtils.setImmerseStatusBarSystemUiVisibility(this);
        StatusBarUtils.setStatusBarColor(this, 0);
        // Must come before privacyCheck, which may call startPageActual directly, and that method
        // uses the countdown and ad views.
        initView();
        initFlutterBoost();
        privacyCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so its finish listener cannot call enterMain on a destroyed
        // activity.
        if (mCountdownView != null) {
            mCountdownView.cancelCountDown();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("deeplink", "onNewIntent");
        try {
            // getData() returns null for an intent without a URI; the resulting
            // NullPointerException is caught and printed. The new intent is otherwise only logged.
            Log.e("deeplink", intent.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it keeps no reference to the activity. Routes from Flutter go through PageRouter,
     * with true passed for native routes and false for Flutter routes.
     */
    private static class ZYFlutterBoostDelegate implements FlutterBoostDelegate {
        @Override
        public void pushNativeRoute(FlutterBoostRouteOptions options) {

            PageRouter.openPageByOptions(options,true);
        }

        @Override
        public void pushFlutterRoute(FlutterBoostRouteOptions options) {
            PageRouter.openPageByOptions(options,false);
        }

        @Override
        public boolean popRoute(FlutterBoostRouteOptions options) {
            return FlutterBoostDelegate.super.popRoute(options);
        }
    }

    private static class ZYCallback implements FlutterBoost.Callback {
        @Override
        public void onStart(FlutterEngine engine) {
            // Binds ZyFlutterChannel to the engine FlutterBoost has just started.
            ZyFlutterChannel.setZyFlutterChannel(engine);
        }
    }

    private void initFlutterBoost() {
        Log.d(TAG, "initFlutterBoost");
        boolean isInMainProcess = ProcessUtil.isInMainProcess(App.context);
        // Other processes of the app skip FlutterBoost setup, so the engine is set up only in the
        // main process.
        if (!isInMainProcess) {
            return;
        }
        FlutterBoostDelegate delegate = new ZYFlutterBoostDelegate();
        FlutterBoost.Callback callback = new ZYCallback();

        List<String> shellArgs = new ArrayList<>();
        // These shell arguments reach the Flutter engine at start: systrace tracing plus the user
        // authorization code flag.
        shellArgs.add("--trace-systrace");

        String userAuthorizationCode = "YOUR_USER_AUTHORIZATION_CODE";
        String authorizationString = "--user-authorization-code=" + userAuthorizationCode;
        shellArgs.add(authorizationString);

        FlutterBoostSetupOptions options = new FlutterBoostSetupOptions.Builder()
                .shellArgs(shellArgs.toArray(new String[0])) // 启动引擎带参数
                .build();
        FlutterBoost.instance().setup(App.INSTANCE, delegate, callback, options);
    }

    private void initOptionFunctions() {
        // Runs only from startPageActual, after consent. configHttpHeader must come before
        // initZyHttp, which reads HttpConfig.getHeaderConfig for its global headers. The version
        // 7.23.1 / 72301 matches the one given to the crash reporter in initBugly.
        LanvavioManagerHelper.getInstance().hasPrivacy = true;
        HttpConfig.configHttpHeader(getApplicationContext(), "zhiyun_doctor", "7.23.1", 72301, "pro", Boolean.TRUE);
        initZyHttp();
        initBugly();
        AVChatKitManager avChatKitManager = AVChatKitManager.INSTANCE;
        // Both observers are bound to this activity's lifecycle and are registered before initSDK
        // starts the SDK.
        avChatKitManager.getCallStateLiveData().observe(this, new AvChatCallStateObserve(this));
        avChatKitManager.getUserStateLiveData().observe(this, new AVChatUserStateObserve(this));
        avChatKitManager.initSDK();

        TrackerController.trackEvent("zyys-click-index-WarmStart");
        TrackerController.pushEvent("app-start");
        // Runs after initBugly, so native crash reporting is switched off once the crash reporter
        // has been initialized.
        CrashReport.closeNativeReport();
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        mIvAdvertisement = findViewById(R.id.iv_advertisement);
        mAdClickArea = findViewById(R.id.iv_advertisement_area);
        mCountdownView = findViewById(R.id.cv_countdown);
        // Every tap on the ad area is tracked, but it navigates with the ad's jump target only
        // when mIsAdCanClick is true.
        mAdClickArea.setOnClickListener(view -> {
            TrackerController.pushEvent("zyys-click-index-firstpic");
            if (mIsAdCanClick) {
                enterMain(true);
            }
        });

        // Tapping the countdown skips the rest of the ad and passes no jump target.
        mCountdownView.setOnClickListener(view -> {
            enterMain(false);
        });

    }

    private void initZyHttp() {
        // init must run before CONFIG(). The logging interceptor is set to Level.BODY, and
        // CommonInterceptor is added as a network interceptor.
        ZyHttp.init(getApplicationContext());
        ZyHttp.CONFIG()
                .baseUrl(LoginInfoUtil.INSTANCE.getUserGwBaseUrl())
                .globalHeaders(HttpConfig.getHeaderConfig(this))
                .globalParams(ActionUtil.getCommonBody(this))
                .interceptor(new HttpLoggingInterceptor("ZyDoctor", false).setLevel(HttpLoggingInterceptor.Level.BODY))
                .networkInterceptor(new CommonInterceptor());
    }

    private boolean prePageProcess() {
        // Returns true and finishes when this splash is not the task root but was started by a
        // launcher MAIN intent, as happens when the icon is tapped while the app already has a
        // task. The existing task is then shown again without a second startup.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    private void initBugly() {
        // The tracker is initialized first, then the crash-report strategy is built.
        TrackerInitiator.INSTANCE.init(getApplication());
        Context context = App.context;
        String processName = ProcessUtil.getCurrentProcessName(this);
        String packageName = this.getPackageName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Reports upload only from the main process, detected as a process name equal to the
        // package name, or from an unknown (null) process name.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(AppChannelUtils.INSTANCE.getChannel(this));
        strategy.setAppVersion("7.23.1");
        CrashReport.setIsDevelopmentDevice(this, false);
        // The user ID is the uid as text, so a uid of -1000 becomes "-1000".
        String newGuid = String.valueOf(BaseCommonUtil.getUid());
        CrashReport.setUserId(App.context, newGuid);
        //设置设备信息
        CrashReport.setDeviceId(context, DeviceUtil.getDeviceUUID(context));
        CrashReport.setDeviceModel(App.context, android.os.Build.MODEL);
        try {
            // An initialization failure is printed and does not stop startup.
            CrashReport.initCrashReport(App.context, "YOUR_BUGLY_APP_ID", false, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void privacyCheck() {
        // There are three cases. With consent stored and Privacy_Update raised by an earlier
        // queryPrivacyVersion, the update dialog is shown. With consent stored and no update, it
        // goes straight to startPageActual. With no consent for this version, the first-time
        // dialog is shown.
        if (AppUtil.INSTANCE.currentAppVersionHasPrivacy()) {
            if (SpUtil.getBoolean(this, "Privacy_Update", false)) {
                showPrivacyDialog(true);
            } else {
                startPageActual();
            }
        } else {
            showPrivacyDialog(false);
        }
    }

    private void queryAds() {
        // Fetches the current splash ad and caches it under "commonSplashAdvertisement", where the
        // next launch's startPageActual reads it.
        CommonActionRepository.INSTANCE.getSplashAdvertisement()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(nullableData -> {
                    if (!nullableData.isEmpty()) {
                        SplashAdvertisementBean splashAdvertisementBean = nullableData.get();
                        if (splashAdvertisementBean != null) {
                            SpUtil.putObject(this, "commonSplashAdvertisement", splashAdvertisementBean);
                        }

                        // Fills the screen only when no cached ad was shown. startPageActual has
                        // already set the countdown time, so mSeconds assigned here does not
                        // change the running countdown.
                        if (currentAdvertisement == null) {
                            currentAdvertisement = splashAdvertisementBean;
                            mPicurl = splashAdvertisementBean.getPicUrl();
                            mSeconds = splashAdvertisementBean.getSeconds();
                            // Values below 1 are raised to 1; for example, an ad value of 0
                            // becomes 1 second.
                            if (mSeconds < 1) {
                                mSeconds = 1;
                            }

                            mJumptarget = splashAdvertisementBean.getClickAction();
                            if (mJumptarget != null && !TextUtils.isEmpty(mJumptarget.getUrl())) {
                                mIsAdCanClick = true;
                            }

                            if (!TextUtils.isEmpty(mPicurl)) {
                                Glide.with(this).load(mPicurl).into(mIvAdvertisement);
                                mAdClickArea.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, throwable -> {
                    // Errors only show a toast; the countdown keeps running, so the splash still
                    // moves on.
                    ZernToast.showToast(throwable.getMessage());
                });
    }


    private void queryPrivacyVersion() {
        // Records the newest privacy-policy version and raises Privacy_Update so that the next
        // launch's privacyCheck shows the update dialog.
        CommonActionRepository.INSTANCE.checkPrivacyUpdate()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<NullableData<PrivacyProtocolBean>>() {
                    @Override
                    public void accept(NullableData<PrivacyProtocolBean> data) throws Exception {
                        if (data != null && data.get() != null) {
                            long localVersion = SpUtil.getLong(context, "Privacy_Protocol_Version", -1);
                            long remoteVersion = data.get().version;
                            // Example: with 3 stored and a remote version of 4, it stores 4 and
                            // sets the flag. With -1 (nothing saved yet) and a remote 4, it stores
                            // 4 without the flag, since this query runs only after consent was
                            // given. A remote version that is equal or older changes nothing.
                            if (localVersion < remoteVersion) {
                                SpUtil.putLong(context, "Privacy_Protocol_Version", remoteVersion);
                                if (localVersion != -1) {
                                    SpUtil.putBoolean(context, "Privacy_Update", true);
                                }
                            }
                        } else {
                            // A null response or payload shows a network-error toast and leaves
                            // the stored versions unchanged.
                            ZernToast.showToast("网络错误,请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ZernToast.showToast(throwable.getMessage());
                    }
                });
    }

    private void showPrivacyConfirmDialog(boolean privacyUpdate) {
        // Declining kills the app's own process; accepting reopens the privacy dialog with the
        // same privacyUpdate value.
        PrivacyConfirmDialogFragment fragment = PrivacyConfirmDialogFragment.newInstance();
        fragment.setButtonListener(new PrivacyConfirmDialogFragment.onButtonClickCallback() {
            @Override
            public void leftButtonClick() {
                ZernToast.showToast(App.context, "不同意隐私权限,无法使用本应用");
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void rightButtonClick() {
                fragment.dismiss();
                showPrivacyDialog(privacyUpdate);
            }
        });
        fragment.show(getSupportFragmentManager(), "privacyConfirmDialogFragment");
    }

    private void showPrivacyDialog(boolean privacyUpdate) {
        // privacyUpdate selects the dialog variant and which agree event is tracked.
        PrivacyDialogFragment dialogFragment = PrivacyDialogFragment.newInstance(privacyUpdate);
        dialogFragment.setButtonListener(new PrivacyDialogFragment.onButtonClickCallback() {
            @Override
            public void leftButtonClick() {
                // Declining dismisses the dialog, opens a Flutter page with empty parameters and
                // finishes, so startPageActual and the SDK setup do not run.
                dialogFragment.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                PageRouter.openPageByUrl(SplashActivity.this, "flutter://zyFlutterRouristsPage", map);
                finish();
            }

            @Override
            public void rightButtonClick() {
                // Stores consent for this app version, which lets privacyCheck skip the dialog on
                // later launches until the update flag is raised.
                AppUtil.INSTANCE.savaCurrentAppVersionPrivacy();
                if (privacyUpdate) {
                    TrackerController.pushEvent("zyys-click-privacyupdate-agree");
                } else {
                    TrackerController.pushEvent("zyys-click-privacy-agree");
                }
                if (privacyUpdate) {
                    // Clearing the flag stops the update dialog from appearing again on the next
                    // launch.
                    SpUtil.putBoolean(getApplicationContext(), "Privacy_Update", false);
                }
                dialogFragment.dismiss();
                startPageActual();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "PrivacyDialog");
    }

    private void startPageActual(){
        // Notifies the Flutter side of the agreement before the SDKs are initialized.
        ZyFlutterChannel.zyInvokeMethod("ZYChannelToAgreeClick", null);
        initOptionFunctions();
        // Uses the ad cached by an earlier queryAds so it can show at once without waiting for the
        // network; on a first run nothing is cached and the default 3 seconds apply.
        currentAdvertisement = SpUtil.getObject(this, "commonSplashAdvertisement", SplashAdvertisementBean.class);
        if (currentAdvertisement != null) {
            mPicurl = currentAdvertisement.getPicUrl();
            mSeconds = currentAdvertisement.getSeconds();
            if (mSeconds < 1) {
                mSeconds = 1;
            }

            mJumptarget = currentAdvertisement.getClickAction();
            if (mJumptarget != null && !TextUtils.isEmpty(mJumptarget.getUrl())) {
                mIsAdCanClick = true;
            }

            if (!TextUtils.isEmpty(mPicurl)) {
                mAdClickArea.setVisibility(View.VISIBLE);
                Glide.with(this).load(mPicurl).into(mIvAdvertisement);
            }
        }
        mCountdownView.setCountdownTime(mSeconds);
        mCountdownView.setVisibility(View.VISIBLE);
        mCountdownView.startCountDown();

        mCountdownView.addCountDownListener(new AdCountdownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                enterMain(false);
            }

        });
        // The fresh ad is requested after the countdown has started, so the request does not delay
        // the splash.
        queryAds();

        CommonActionUtils.INSTANCE.synchronizeOpenApp(this);
        ZyAvUtils.reviewVideoLogin(this.getClass().getSimpleName());
        queryPrivacyVersion();

        // These are read before this method returns, so they are set before any tap handler can
        // call enterMain.
        Intent intent = getIntent();
        if (intent != null) {
            payload = intent.getStringExtra("payload");
            groupData = intent.getParcelableExtra("key_group_data");
            onlinePushData = intent.getParcelableExtra("key_push_data");
        }
    }
}
