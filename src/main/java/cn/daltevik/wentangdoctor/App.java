/*
 * Boots the application process by setting up routing, user credentials, logging, UI proxies,
 * networking, audio/video chat and per-process services in a fixed order inside onCreate.
 * attachBaseContext stores the base context in static fields before onCreate runs, and later setup
 * steps read it from there. initProcess chooses the gateway base URL before initZyHttp reads it,
 * and it splits work by process name: the main process sets up web-view actions, IM listeners and
 * delayed video hang-up, while the push process only starts IM. A static block registers the
 * web-page action handlers when the class loads, ahead of any instance setup.
 */
package cn.daltevik.wentangdoctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.databinding.DataBindingUtil;

import cn.daltevik.wentangdoctor.business.repo.db.DBUtils;
import cn.daltevik.wentangdoctor.business.utils.ImageLoaderUtils;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.common.network.image.ImageLoaderProxy;
import cn.daltevik.wentangdoctor.common.observer.ActivityLifeCyclerObserver;
import cn.daltevik.wentangdoctor.common.theme.ThemeManager;
import cn.daltevik.wentangdoctor.common.utils.AvChatKeyConfig;
import cn.daltevik.wentangdoctor.im.DelayCloseAvService;
import cn.daltevik.wentangdoctor.interceptor.CommonInterceptor;
import cn.daltevik.wentangdoctor.logger.ComponentLoggerDelegate;
import cn.daltevik.wentangdoctor.lanvavio.DoctorBaseProxy;
import cn.daltevik.wentangdoctor.lanvavio.DoctorCommonProxy;
import cn.daltevik.wentangdoctor.lanvavio.DoctorWidgetActivityProxy;
import cn.daltevik.wentangdoctor.lanvavio.GwApproxyImp;
import cn.daltevik.wentangdoctor.lanvavio.implementer.AsyncGetUserInfoActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CallDrugStoreActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CallLoginActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CallLogoutActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CallNativeBackActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CloseBrowserActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CloseBrowserWithParamsActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.ConfigNavBarActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.CopyWordActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.DTLanvavioProxyHelper;
import cn.daltevik.wentangdoctor.lanvavio.implementer.EventActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.GetNativeDataActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.GoAppHomeActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.HealthPackageActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.HideNavBarActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.HideTabBarActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.HumanValidFailedHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.HumanValidSuccessHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.NetStatusActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.OpenActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.OpenCameraActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.OpenShareActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.OpenTrafficActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.PopToPageActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.PreviewPhotoActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.RedirectActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.RefreshDataActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.SendRecommendOrderActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.SetActCodeActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.ShowNavBarActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.ShowTabBarActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.SignCAProtolActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.TestActionHandler;
import cn.daltevik.wentangdoctor.lanvavio.implementer.UpdateDrugCountActionHandler;
import cn.daltevik.wentangdoctor.thirdparty.push.PushUtil;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AVChatBackliteImpl;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AVChatLogoutImpl;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.AvChatLogSaveImpl;
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.GlideEngine;
import cn.daltevik.wentangdoctor.utils.AppUtil;
import cn.daltevik.wentangdoctor.utils.CrashCollectHandler;
import cn.daltevik.wentangdoctor.utils.IMUtil;
import cn.daltevik.wentangdoctor.utils.ProcessUtil;
import cn.daltevik.wentangdoctor.utils.TrackerInitiator;
import cn.daltevik.wentangdoctor.utils.login.LoginHelper;
import cn.daltevik.wentangdoctor.utils.rx.LoadingDialogFactoryImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldebex.avchat.manager.AVChatConfig;
import com.peldebex.avchat.manager.AVChatKitManager;
import com.peldebex.avchat.manager.constant.AVChatCallType;
import com.peldebex.avchat.manager.interfaces.IAVChat;
import com.peldebex.avchat.manager.interfaces.impl.DefaultAVChatDataExtraParseImpl;
import com.peldebex.avchat.txavchat.TXAVChat;
import com.peldebex.avchat.yxavchat.YXAVChat;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.welletix.action.NetworkActionUtil;
import com.welletix.doctor.im.sdk.IM;
import com.welletix.jkysbase.AppConfig;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.proxy.BaseProxyImpl;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkyslog.LogGlobal;
import com.welletix.jkysnetwork.utils.ActionUtil;
import com.welletix.jkyswidgetactivity.proxy.WidgetActivityProxyImpl;
import com.welletix.network.HttpConfig;
import com.welletix.sailerxwalkview.action.ActionManager;
import com.welletix.sailerxwalkview.action.CallSendRichLinkAction;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welletix.utils.TrackerController;
import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.log.DataBindingLogger;
import com.welvedex.doctor.uiframework.dialogmanager.util.DialogManagerLog;
import com.welvedex.doctor.uiframework.utils.LoadingDialogProxy;
import com.welvedex.doctor.uiframework.utils.ToastProxy;
import com.welvedex.doctor.uiframework.widget.previewlibrary.IMGlideImageLoader;
import com.welvedex.doctor.uiframework.widget.previewlibrary.ZoomMediaLoader;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.interceptor.HttpLoggingInterceptor;
import com.welvedex.http.utils.SSLUtil;

import io.reactivex.plugins.RxJavaPlugins;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Application subclass whose static fields give other code access to the app instance and its
 * context without passing them around.
 */
public class App extends InjectionApp {
    /**
     * Assigned at the start of onCreate, so it stays null until then and is set for all later
     * setup steps.
     */
    public static App INSTANCE;

    /**
     * Holds the base context from attachBaseContext, not the App object itself. It is available
     * before onCreate, and initProcess and the IM callbacks read it.
     */
    public static Context context;

    private static final String TAG = "Doctor_App";

    /**
     * Runs before onCreate, so this is the earliest point where the static contexts can be filled
     * in for code that runs during onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
        BaseCommonUtil.context = base;
    }

    /**
     * Returns null for a null context. A null name matches neither branch in initProcess, so
     * neither the main-process nor the push-process setup runs.
     */
    public String getCurProcessName(Context mContext) {
        if (mContext == null) {
            return null;
        }
        return ProcessUtil.getCurrentProcessName(mContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;

        // The notification channels are created first, before any other setup that might post
        // notifications.
        PushUtil.getInstance().createNotificationChannelsForOPPO(this);

        // Routes are registered before ARouter.init, so navigation is ready for everything
        // initialised after it.
        initARouter();

        // Stored uid and token are copied into the shared base utility before initProcess builds
        // the network configuration.
        initUserToken();
        initThemeManager();
        initImageLoaderProxy();

        // Passing false turns off the app log and LiveEventBus logging for this build.
        initLoggers(false);

        initLoadingDialogProxy();
        initToast();

        // Sets the default binding component used for every layout inflated through
        // DataBindingUtil from here on.
        DataBindingUtil.setDefaultComponent(BaseComponent.getDefault());


        // Registered once for the process, so the observer sees every activity created after this
        // point.
        registerActivityLifecycleCallbacks(new ActivityLifeCyclerObserver());

        AppConfig.setup(
                "https://static-image.91jkys.com",
                "https://apigw-volc.91jkys.com/",
                "https://static.91jkys.com/",
                0);

        // Must run after initUserToken and before configAvChat, because it sets up base URLs,
        // proxies and the HTTP client that later steps rely on.
        initProcess();
        configAvChat();

        initUpgrade();

        // 切换本地数据库Id
        DBUtils.INSTANCE.switchDBId(LoginInfoUtil.INSTANCE.getDoctorUid());

        // The preview loader is installed globally, and image-preview screens opened afterwards
        // use it.
        ZoomMediaLoader.getInstance().init(new IMGlideImageLoader());

        CrashCollectHandler.Companion.getInstance().init(this);

        // AutoSize adapts each activity just before it is laid out, so the size overrides below
        // take effect on every adaptation.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // Width is forced to the shorter side and height to the longer one. For example, a
                // 2400×1080 screen in landscape is still adapted as width 1080 and height 2400, so
                // scaling does not change with rotation.
                int[] screenSize = ScreenUtils.getScreenSize(activity);
                AutoSizeConfig.getInstance().setScreenWidth(Math.min(screenSize[0],screenSize[1]));
                AutoSizeConfig.getInstance().setScreenHeight(Math.max(screenSize[0],screenSize[1]));
            }

            // No work is needed after adaptation; the callback exists only because the interface
            // requires it.
            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });

    }

    /**
     * The static image host is set before the proxy is initialised, so image URLs built during
     * initialisation can use it.
     */
    private void initImageLoaderProxy() {
        ImageLoaderUtils.INSTANCE.setStaticPicPat("https://static-image.91jkys.com");
        ImageLoaderProxy.Companion.initialize();
    }

    /**
     * A single delegate is shared by the dialog manager and data binding, so both send their log
     * output through the same component logger.
     */
    private void initLoggers(boolean isEnableLogger) {
        JkysLog.setEnabled(isEnableLogger);
        LogGlobal.setContext(this);
        LiveEventBusCore.get().config().enableLogger(isEnableLogger);

        ComponentLoggerDelegate loggerDelegate = new ComponentLoggerDelegate();

        // 设置DialogManager的Logger代理
        DialogManagerLog.setDelegate(loggerDelegate);
        // 设置DataBinding的Logger代理
        DataBindingLogger.setDelegate(loggerDelegate);
    }

    /**
     * Installs the factory that the UI framework uses to create loading dialogs.
     */
    private void initLoadingDialogProxy() {
        LoadingDialogProxy.Companion.init(new LoadingDialogFactoryImpl());
    }

    private void initToast() {
        // The passed context is ignored.
        ToastProxy.Companion.init((context, s) -> ZernToast.showToast(s));
    }

    private void initThemeManager() {
        ThemeManager.Companion.initialize();
    }

    /**
     * Values come from locally stored login info, so a fresh install or a logged-out state passes
     * whatever defaults LoginInfoUtil returns.
     */
    private void initUserToken() {
        LoginInfoUtil loginInfoUtil = LoginInfoUtil.INSTANCE;
        long doctorId = loginInfoUtil.getDoctorUid();
        String doctorToken = loginInfoUtil.getDoctorToken();
        BaseCommonUtil.setToken(doctorToken);
        BaseCommonUtil.setUid(doctorId);
    }

    /**
     * CheckResult is suppressed because the IM subscriptions below discard their Disposable
     * handles and live for the life of the process.
     */
    @SuppressLint("CheckResult")
    private void initProcess() {
        // Sets process-wide identity fields, such as app type, build type and flavour, that shared
        // modules read instead of querying the build.
        BaseCommonUtil.demain = "cn.daltevik.wentangdoctor";
        BaseCommonUtil.context = this.context;
        IMGlobal.context = this.context;
        BaseCommonUtil.APP_TYPE = BaseCommonUtil.APP_TYPE_DORCTOR;
        BaseCommonUtil.buildType = "release";
        BaseCommonUtil.buildFlavor = "pro";
        BaseCommonUtil.setFileAuthority(getString(R.string.fileprovider_authorities));
        // Installs app-specific implementations behind the shared base, common and widget-activity
        // proxy interfaces.
        BaseProxyImpl.setBaseProxy(new DoctorBaseProxy());
        CommonProxyImpl.setCommonProxy(new DoctorCommonProxy());
        WidgetActivityProxyImpl.setProxy(new DoctorWidgetActivityProxy());

        LoginInfoUtil loginInfoUtil = LoginInfoUtil.INSTANCE;
        // The gateway URL is rewritten on every launch from the stored switch, while the H5 and
        // resource URLs below are set only when empty, so stored values for those two survive
        // restarts.
        if (loginInfoUtil.getHuoShanYunRobackConfig()) {
            loginInfoUtil.setUserGwBaseUrl("https://apigw-volc.91jkys.com/");
        } else {
            loginInfoUtil.setUserGwBaseUrl("https://apigw.91jkys.com/");
        }
        if (loginInfoUtil.getUserH5BaseUrl().isEmpty()) {
            loginInfoUtil.setUserH5BaseUrl("https://static.91jkys.com/");
        }
        if (loginInfoUtil.getUserResBaseUrl().isEmpty()) {
            loginInfoUtil.setUserResBaseUrl("https://static-image.91jkys.com");
        }

        // Network actions are routed through the app's gateway proxy. It uses the static context
        // that attachBaseContext stored.
        NetworkActionUtil.getInstance().setProxy(context, new GwApproxyImp());
        // Header configuration must exist before initZyHttp, which reads it back through
        // HttpConfig.getHeaderConfig.
        HttpConfig.configHttpHeader(this, "zhiyun_doctor",
                "7.23.1", 72301,
                "pro", Boolean.FALSE);

        // The client reads the gateway base URL chosen just above, so moving this call before the
        // URL selection would leave it with an old value.
        initZyHttp();
        //初始化追踪工具
        TrackerInitiator.INSTANCE.init(this);
        //全局捕获RxJava未处理的异常
        RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
            // 上报错误抛出到页面的异常
            TrackerController.pushCustomEvent("app_globle_error", "stackTrace", Log.getStackTraceString(e));
        });
        /**
         * 如果存在多个App进程，为了避免其他非主进程，
         * 执行本应用onCreate中的内容，在函数前添加以下代码
         *
         */
        String currentProcessName = getCurProcessName(this);


        // Only the main process runs the web-view, IM and video setup. The push process only
        // starts IM, and any other process skips both.
        if ("cn.daltevik.wentangdoctor".equals(currentProcessName)) {

            // The privacy flag is raised only when this version has a privacy notice and the
            // "Privacy_Update" preference is not already true, which defaults to false when
            // absent.
            if(AppUtil.INSTANCE.currentAppVersionHasPrivacy() && (!SpUtil.getBoolean(this, "Privacy_Update", false ))){
                LanvavioManagerHelper.getInstance().hasPrivacy = true;
            }

            LanvavioManagerHelper.getInstance().initWebViewConfig(App.this, new DTLanvavioProxyHelper());
            //IM状态监听
            //被顶下线后跳回登录页. 此时是已隐私同意后，并且已登录才跳的登录页
            IM im = IM.INSTANCE;
            // The force-logout only happens when the version has a privacy notice and a doctor is
            // logged in. Otherwise the IM logout event is ignored.
            im.getLogoutObservable().subscribe(s -> {
                if (AppUtil.INSTANCE.currentAppVersionHasPrivacy()) {
                    if (LoginInfoUtil.INSTANCE.doctorLoginStatus()) {
                        Log.d("App", "IM getLogoutObservable forceLogout");
                        LoginHelper.getInstance().forceLogout("请重新登录后重试","zyys-logout-im");
                    }
                }
            });
            // IM error messages are shown directly to the user as a toast.
            im.getIMErrorObservable().subscribe(s -> {
                ZernToast.showToast(s);
            });

            //监听是否后台接收到了需要关闭视频的消息，延迟关闭视频
            im.getDrugstoreFinishMessageObservable().subscribe(chatgroupId -> {

                JkysLog.d(TAG, "DrugstoreFinishMessageObservable");

                // -1 means no group was stored, and the check below then blocks any hang-up.
                long currentAvchatGroupId = SpUtil.getLong(App.context, "CurrentAVChatGroupId", -1L);
                JkysLog.d(TAG, "currentAvchatGroupId = " + currentAvchatGroupId);
                JkysLog.d(TAG, "chatgroupId = " + chatgroupId);

                // The hang-up delay is in seconds and defaults to 2, which gives the event name
                // "videoService.forceHangUpin2Seconds.App".
                int hangupDuration = SpUtil.getInt(App.context, "hangupDuration", 2);//延迟挂断时间。单位秒

                // All four conditions must hold: both ids are known, a call is active, and the
                // message belongs to that same group. This keeps a message for another group from
                // ending the current call.
                if (currentAvchatGroupId != -1 && chatgroupId != -1
                        && AVChatKitManager.INSTANCE.isAVChatting() && chatgroupId == currentAvchatGroupId) {
                    TrackerController.pushCustomEvent("videoService.forceHangUpin" + hangupDuration + "Seconds.App", "currentAvchatGroupId", String.valueOf(currentAvchatGroupId));
                    //启动service服务
                    Intent intent = new Intent(App.context, DelayCloseAvService.class);
                    //传参
                    intent.putExtra("closeTime", hangupDuration);
                    // The service receives both the delay and the group id, so it can end the call
                    // after the delay.
                    intent.putExtra("CurrentAVChatGroupId", chatgroupId);
                    App.context.startService(intent);
                }

            });

            // Both IM start-ups run last, after the IM observers above are subscribed.
            IMUtil.INSTANCE.start(this);
            com.ixrelor.App.initIM(this);

        } else if ("cn.daltevik.wentangdoctor:pushservice".equals(currentProcessName)) {
            //推送进程处理
            IMUtil.INSTANCE.start(this);

        }
    }


    /**
     * Runs after the gateway URL and headers are set in initProcess, because the configuration
     * below reads both.
     */
    private void initZyHttp() {
        ZyHttp.init(this);
        try {
            // If setting up SSL throws, the stack trace is printed and the rest of the
            // configuration still runs.
            ZyHttp.CONFIG().SSLSocketFactory(SSLUtil.getSslSocketFactory())
                    .setX509TrustManager(new SSLUtil.DefaultSafeTrustManager());
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Global headers and common body parameters are captured here and attached to every
        // request. The logging interceptor logs full bodies, and the network interceptor runs at
        // the network layer.
        ZyHttp.CONFIG().baseUrl(LoginInfoUtil.INSTANCE.getUserGwBaseUrl())
                .globalHeaders(HttpConfig.getHeaderConfig(this))
                .globalParams(ActionUtil.getCommonBody(this))
                //使用默认的日志拦截
                .interceptor(new HttpLoggingInterceptor("ZyDoctor", false)
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .networkInterceptor(new CommonInterceptor());

    }

    /**
     * Configures the audio/video chat kit once with its callbacks and two chat engine
     * implementations.
     */
    private void configAvChat() {
        AVChatKitManager.INSTANCE.config(AVChatConfig
                .Companion
                .build(
                        builder -> {
                            // The builder lambda fills in the application, notification icon, call
                            // type, the logout, log-save, data-parse, image and back-handling
                            // hooks, and fixed app and business ids. It returns the same builder
                            // to the Companion build call.
                            builder.application = App.this;

                            builder.setNotificationIconRes(R.drawable.common_app_logo_roundrectangle);
                            builder.setVideoType(AVChatCallType.VIDEO_INQUIRY);
                            builder.setAvChatLogout(new AVChatLogoutImpl());
                            builder.setLogSaveInterface(new AvChatLogSaveImpl());
                            builder.setAvChatDataExtraParse(new DefaultAVChatDataExtraParseImpl());
                            builder.setImageEngine(new GlideEngine());
                            builder.setAvChatBackLite(new AVChatBackliteImpl());
                            builder.setAppId("3");
                            builder.setBizId("2");
                            builder.setDebugState(false);
                            builder.setAcceptAutoSmall(true);

                            return builder;
                        }),
                new IAVChat[]{
                        new YXAVChat(AvChatKeyConfig.INSTANCE.getYXAppKey()),
                        new TXAVChat(AvChatKeyConfig.INSTANCE.getTXAppKey())
                });
    }

    private void initARouter() {
        // The generated routes must be registered before ARouter.init, so init sees them.
        ARouterRoutes.register();
        ARouter.init(this);
    }


    static {
        // These handlers run when the class loads, before attachBaseContext and onCreate, so every
        // process that loads App gets the full set of web-page actions. The list is only appended
        // to, and each handler is added once per class load.
        ActionManager.getActions().add(new AsyncGetUserInfoActionHandler());
        ActionManager.getActions().add(new GetNativeDataActionHandler());
        ActionManager.getActions().add(new HealthPackageActionHandler());
        ActionManager.getActions().add(new CallLoginActionHandler());
        ActionManager.getActions().add(new CallLogoutActionHandler());
        ActionManager.getActions().add(new CallNativeBackActionHandler());
        ActionManager.getActions().add(new CloseBrowserActionHandler());
        ActionManager.getActions().add(new ConfigNavBarActionHandler());
        ActionManager.getActions().add(new CopyWordActionHandler());
        ActionManager.getActions().add(new HideNavBarActionHandler());
        ActionManager.getActions().add(new HideTabBarActionHandler());
        ActionManager.getActions().add(new OpenActionHandler());
        ActionManager.getActions().add(new OpenCameraActionHandler());
        ActionManager.getActions().add(new OpenShareActionHandler());
        ActionManager.getActions().add(new PreviewPhotoActionHandler());
        ActionManager.getActions().add(new RedirectActionHandler());
        ActionManager.getActions().add(new SetActCodeActionHandler());
        ActionManager.getActions().add(new ShowNavBarActionHandler());
        ActionManager.getActions().add(new ShowTabBarActionHandler());
        ActionManager.getActions().add(new TestActionHandler());
        ActionManager.getActions().add(new HumanValidSuccessHandler());
        ActionManager.getActions().add(new HumanValidFailedHandler());
        ActionManager.getActions().add(new CallSendRichLinkAction());
        ActionManager.getActions().add(new CallDrugStoreActionHandler());
        ActionManager.getActions().add(new GoAppHomeActionHandler());
        ActionManager.getActions().add(new SignCAProtolActionHandler());
        ActionManager.getActions().add(new UpdateDrugCountActionHandler());
        ActionManager.getActions().add(new SendRecommendOrderActionHandler());
        ActionManager.getActions().add(new RefreshDataActionHandler());
        ActionManager.getActions().add(new CloseBrowserWithParamsActionHandler());
        ActionManager.getActions().add(new OpenTrafficActionHandler());
        ActionManager.getActions().add(new NetStatusActionHandler());
        ActionManager.getActions().add(new EventActionHandler());
        ActionManager.getActions().add(new PopToPageActionHandler());
    }
}
