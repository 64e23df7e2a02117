/*
 * Runs the launch screen: it starts push setup, an upgrade check and an ad request, and moves old
 * key/value stores into SharedPreferences on a worker thread. The next screen is entered through
 * enterMain, which any of the ad timeout, an ad error, an ad click, the skip button or the post-ad
 * delay may call. enterMain waits on a background thread until the volatile isFinishDBTransfer
 * flag is set. It then opens the login screen or MainActivity on the main thread. The
 * isAlreadyEnter flag, also set by the back button, makes sure only the first of these paths
 * starts an activity.
 */
package com.ixrelor.area_patient.area_login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welletix.action.UpgradeActionUtil;
import com.welletix.activity.GlideActivity;
import com.welletix.activity.MainActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.database.CasheDBService;
import com.welletix.doctor.network.DTApiManager;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.AppMsgCountUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidget.Action;
import com.welletix.jkyswidget.CountdownView;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.logininfo.area_login.LoginActivity;
import com.welletix.sailerxwalkview.event.CopyAssetOrDownLoadStatus;
import com.welletix.sailerxwalkview.util.LanvavioFileUtils;
import com.welletix.upgrade.listener.UpgradeCallback;
import com.welletix.upgrade.model.ValidationAppverPOJO;
import com.ixrelor.area_patient.entity.IndexAdResult;
import com.welletix.model.RedirectData;
import com.ixrelor.base.LoginUtil;
import com.ixrelor.util.GetuiPushUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 启动页
 */
public class HelloActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Floor on how long the screen stays up when enterMain(true) is used, measured from startTime.
     */
    private static final long MIN_LAUNCH_SHOW_MILLIS = 2000L;

    /**
     * How long a loaded ad image is shown, both for the countdown and for delayEnterMain before
     * leaving.
     */
    private static final long ADS_SHOW_MILLIS = 3000L;
    /**
     * Grace period for the ad image to finish loading before delayJudgeAdsFetchStatus gives up and
     * enters the main flow.
     */
    private static final long MAX_GET_ADS_MILLIS = 1000L;
    /**
     * Becomes true only once an ad image is displayed, so taps on the click view do nothing before
     * then.
     */
    private boolean imgclickable = false;



    /**
     * Per-version key, built in onCreate by appending the app version, so each new version reads
     * as a first launch again in isFirstLogin.
     */
    static String IS_FIRST_LOAD;//是否第一次启动

    /**
     * Set at the end of onCreate and read by enterMain(true) to enforce MIN_LAUNCH_SHOW_MILLIS.
     */
    private long startTime;

    /**
     * Written on the worker thread by dbTransfer and polled from an io thread in enterMain, hence
     * volatile.
     */
    private volatile boolean isFinishDBTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogController.insertLog("run");

        // Must exist before delayJudgeAdsFetchStatus adds its runnable a few lines below.
        runList = new ArrayList<>();

        // Example: if getAppVer returns "5.2", the key is "is_first_load5.2".
        IS_FIRST_LOAD = "is_first_load" + DeviceUtil.getAppVer(this);

        mSharedPreferences = getSharedPreferences("first", MODE_PRIVATE);

        setContentView(R.layout.activity_hello);


        JkysLog.d("HelloActivity", "HelloActivity");

        helloBackgroundIV = (ImageView) findViewById(R.id.hello_background);
        mCountdownView = (CountdownView) findViewById(R.id.countdown);
        findViewById(R.id.clickview).setOnClickListener(this);

        // 初始化个推
        GetuiPushUtil.getuiInit(getApplicationContext());
        //检查升级
        UpgradeActionUtil.checkUpgrade(this, new UpgradeCallbackImpl(), 1, true, false);
        //请求首页广告
        queryAds();
        // 处理广告加载超时
        delayJudgeAdsFetchStatus();


        //db转移
        dbTransfer();

        // Recorded after the upgrade check, the ad request and the transfer have been started, so
        // the minimum display time counts from this point.
        startTime = System.currentTimeMillis();
    }

    private void intentHandle(Intent intent) {
        if (this.getIntent().getData() != null) {
            //获取Url
            JkysLog.d("MWZernUri", "" + this.getIntent().getData());
            String uriStr = this.getIntent().getData().toString();
            String resultStr = "";
            String[] strarray = null;
            String[] strarrayAction = null;
            if (!TextUtils.isEmpty(uriStr)) {
                uriStr = Uri.decode(uriStr);
                uriStr = uriStr.trim();
                strarray = uriStr.split("\\$");

                // With three or fewer '$' pieces resultStr stays empty and the native branch is
                // skipped.
                if (strarray.length > 3) {
                    resultStr = strarray[3];
                }
                if (resultStr.startsWith("native")) {

                    String targetStrArray = resultStr.replaceFirst("native://", "");
                    // Handles the form without the colon, e.g. "native//page:1". The first
                    // replaceFirst did not match it, so stripping from resultStr gives "page:1".
                    if (targetStrArray.contains("native//")) {
                        targetStrArray = resultStr.replaceFirst("native//", "");
                    }

                    strarrayAction = targetStrArray.split(":");

                    // A string made only of colons, such as "::", splits into an empty array, so
                    // this check keeps index 0 from failing.
                    if (strarrayAction.length > 0) {
                        targetValue = strarrayAction[0];
                        int colonIndex = targetStrArray.indexOf(':');
                        paramValue = colonIndex >= 0 ? targetStrArray.substring(colonIndex + 1) : "";

                        JkysLog.d("MWZerntarget", " " + targetValue + " ;" + paramValue + " ;");
                        intent.putExtra(target, targetValue);
                        intent.putExtra(param, paramValue);
                    }
                }
            }
        }


        //IM
        ChatGroup chatGroup = (ChatGroup) this.getIntent().getSerializableExtra("chatGroup");
        if (chatGroup != null) {
            if (chatGroup instanceof Serializable) {
                intent.putExtra("chatGroup", chatGroup);
            }
        }

        // Set only by an ad click, so the target screen can follow the ad's redirect.
        if (jumptarget != null) {
            intent.putExtra("jumptarget", jumptarget);
        }

    }

    /**
     * Reacts to asset copy or download status events. For statuses 300 and 400, if the H5 file
     * directory cannot be created, it asks the top activity to show the storage permission dialog.
     * Any exception, including a failed cast of the top activity, is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CopyAssetOrDownLoadStatus status) {
        try {
            if (status.getCopyStatus() == 300
                    || status.getCopyStatus() == 400) {
                if (!FileUtil.isCreateFileSuccess(LanvavioFileUtils.getInstance().getH5FileDirPath(context))) {
                    BaseTopActivity topActivity = (BaseTopActivity) BaseTopActivity.getTopActivity();
                    if (topActivity != null) {
                        PermissionUtil.showSpecialPermissionsJumpDialog(topActivity, "存储");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides on a worker thread which migration steps still need to run, based on the two
     * completion flags in SharedPreferences. If V1 is not marked done, both V1 and V2 run. If V1
     * is done but V2 is not, only V2 runs. If both are done, nothing runs. The final flag
     * assignment releases any enterMain calls that are waiting.
     */
    private void dbTransfer() {
        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
            @Override
            public void run() {
                Object isV1TransferFinish = SpUtil.getSP(BaseCommonUtil.context, "dbTransferFinish", false);
                if (isV1TransferFinish != null && !isV1TransferFinish.equals(false)) {
                    Object isV2TransferFinish = SpUtil.getSP(BaseCommonUtil.context, "dbTransferFinishV2", false);
                    if (isV2TransferFinish == null || isV2TransferFinish.equals(false)) {
                        dbTransferV2();
                    }
                } else {
                    dbTransferV1();
                    dbTransferV2();
                }
                isFinishDBTransfer = true;
            }
        });
    }

    /**
     * Copies known keys from CasheDBService into SharedPreferences, skipping empty values, then
     * marks V1 done so later launches skip it.
     */
    private void dbTransferV1() {
        CasheDBService cache = CasheDBService.getInstance(BaseCommonUtil.context);

        String show_new_icon = cache.findValue(DoctorConst.SHOW_NEW_ICON);
        if (!TextUtils.isEmpty(show_new_icon)) {
            SpUtil.inputSP(BaseCommonUtil.context, DoctorConst.SHOW_NEW_ICON, show_new_icon);
        }

        String notice_pressed = cache.findValue("notice_pressed");
        if (!TextUtils.isEmpty(notice_pressed)) {
            SpUtil.inputSP(BaseCommonUtil.context, "notice_pressed", notice_pressed);
        }

        String unreadCount = cache.findValue("unreadCount");
        if (!TextUtils.isEmpty(unreadCount)) {
            // unreadCount is stored as an int. Integer.parseInt throws on a non-numeric value and
            // is not caught here.
            int count = Integer.parseInt(unreadCount);
            SpUtil.inputSP(context, "unreadCount", count);
        }

        String v = cache.findValue(DoctorConst.SYSCONF_HEALTHGUIDE_VERSION);
        if (!TextUtils.isEmpty(v)) {
            long vv = 0;
            try {
                // An unparsable version falls back to 0 and is still written, as the string "0".
                vv = Long.valueOf(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            SpUtil.inputSP(context, DoctorConst.SYSCONF_HEALTHGUIDE_VERSION, vv + "");
        }

        String validation_appver = cache.findValue("validation-appver");
        if (!TextUtils.isEmpty(validation_appver)) {
            SpUtil.inputSP(BaseCommonUtil.context, "validation-appver", validation_appver);

            // The stored app version value is part of the next key. Example: value "3.1" reads and
            // writes "version_3.1".
            String realVersion = cache.findValue("version_" + validation_appver);
            if (!TextUtils.isEmpty(realVersion)) {
                SpUtil.inputSP(BaseCommonUtil.context, "version_" + validation_appver, realVersion);
            }
        }

        String dr_info = cache.findValue(DoctorConst.DR_INFO);
        if (!TextUtils.isEmpty(dr_info)) {
            SpUtil.inputSP(BaseCommonUtil.context, DoctorConst.DR_INFO, dr_info);
        }

        String my_service = cache.findValue("MY_SERVICE");
        if (!TextUtils.isEmpty(my_service)) {
            SpUtil.inputSP(BaseCommonUtil.context, "MY_SERVICE", my_service);
        }

        SpUtil.inputSP(BaseCommonUtil.context, "dbTransferFinish", true);
    }

    /**
     * Copies login identity values from KeyValueDBService into SharedPreferences, with uid parsed
     * to a long. It then marks V2 done and refreshes the login info through LoginUtil.
     */
    private void dbTransferV2() {
        KeyValueDBService keyValueDBService = KeyValueDBService.getInstance();
        String uid = keyValueDBService.find("uid");
        if (!TextUtils.isEmpty(uid)) {
            long u = Long.parseLong(uid);
            SpUtil.inputSP(context, "uid", u);
        }

        String token = keyValueDBService.find("token");
        if (!TextUtils.isEmpty(token)) {
            SpUtil.inputSP(context, "token", token);
        }

        String newToken = keyValueDBService.find("newToken");
        if (!TextUtils.isEmpty(newToken)) {
            SpUtil.inputSP(context, "newToken", newToken);
        }

        String wx_headimgurl = keyValueDBService.find("wx_headimgurl");
        if (!TextUtils.isEmpty(wx_headimgurl)) {
            SpUtil.inputSP(context, "wx_headimgurl", wx_headimgurl);
        }

        String wx_openid = keyValueDBService.find("wx_openid");
        if (!TextUtils.isEmpty(wx_openid)) {
            SpUtil.inputSP(context, "wx_openid", wx_openid);
        }

        String mass_start = keyValueDBService.find("mass_start");
        if (!TextUtils.isEmpty(mass_start)) {
            SpUtil.inputSP(context, "mass_start", mass_start);
        }

        SpUtil.inputSP(BaseCommonUtil.context, "dbTransferFinishV2", true);
        LoginUtil.setLoginInfo(true);
    }

    @Override
    public void onClick(View v) {
        // Ad tap handler. It needs a shown image and a click action, then stores that action as
        // jumptarget so both the login and main paths receive it.
        if (v.getId() == R.id.clickview) {
            if (!imgclickable) {
                return;
            }
            if (indexRediect == null) {
                return;
            }
            jumptarget = indexRediect;
            LogController.insertLog("advert-click-" + id);

            // Passing true makes the tap still respect the minimum launch display time.
            enterMain(true);

            Toast.makeText(getApplicationContext(), "跳转中", Toast.LENGTH_SHORT).show();
        }

    }

    ImageView helloBackgroundIV;
    /**
     * Set when the ad image is ready. The timeout runnable checks it to decide whether to leave.
     */
    private boolean isAdsLoadFinished;      //广告已经返回
    /**
     * Once set, a late ad response or late image load is ignored because the main flow has already
     * been entered.
     */
    private boolean isAdsLoadTimeouts;      //广告加载已超时未返回,用于回调处理的判断
    /**
     * Guards enterMain and its main-thread callback, so the next screen is started at most once.
     */
    private boolean isAlreadyEnter;         //已经跳转主页面
    /**
     * 其他可能与目标页面交互的异步UI操作
     */
    private List<Runnable> runList;
    /**
     * Its removal in onBackPressed is the only use of this field in this class.
     */
    private Runnable startActivityRunable;
    private RedirectData indexRediect;
    private RedirectData jumptarget;
    private CountdownView mCountdownView;
    private Integer id;
    SharedPreferences mSharedPreferences;

    /**
     * 延迟超时广告加载状态检查
     */
    private void delayJudgeAdsFetchStatus() {
        // Fires once on the main thread after MAX_GET_ADS_MILLIS. If no ad image has loaded by
        // then, it marks the timeout and leaves. It removes itself from runList either way.
        Runnable judgeRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAdsLoadFinished) {
                    isAdsLoadTimeouts = true;
                    JkysLog.e("IMTAG", "获取广告超时,进入主页面");
                    enterMain();
                }
                runList.remove(this);
            }
        };
        runList.add(judgeRunnable);
        ThreadPoolTools.getInstance().postMainTask(judgeRunnable, MAX_GET_ADS_MILLIS);
    }


    /**
     * Scheduled only after an ad image is shown, so the screen leaves ADS_SHOW_MILLIS later even
     * if the countdown end action does nothing.
     */
    private void delayEnterMain() {
        Runnable enterMainRunnable = new Runnable() {
            @Override
            public void run() {
                enterMain();
                runList.remove(this);
            }
        };
        runList.add(enterMainRunnable);
        ThreadPoolTools.getInstance().postMainTask(enterMainRunnable, ADS_SHOW_MILLIS);
    }

    /**
     * 进入主页面
     */
    private void enterMain() {
        enterMain(false);
    }

    /**
     * The io thread polls every 100 ms until the DB transfer finishes. When isImmediately is true,
     * it also sleeps until MIN_LAUNCH_SHOW_MILLIS have passed since startTime. Example: a tap at
     * 1200 ms sleeps another 800 ms. The final step runs on the main thread.
     */
    private void enterMain(final boolean isImmediately) {
        JkysLog.e("IMTAG", "enterMain");
        // This only skips creating a new wait. Several waits can still be queued before any of
        // them sets the flag, so accept checks it again.
        if (isAlreadyEnter) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                while (!isFinishDBTransfer) {
                    //等待DB转移完成
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //DB转移完成后，按需保证启动页的最短展示时间
                if (isImmediately) {
                    long time = System.currentTimeMillis() - startTime;
                    if (time < MIN_LAUNCH_SHOW_MILLIS) {
                        try {
                            Thread.sleep(MIN_LAUNCH_SHOW_MILLIS - time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Second guard, for the case where another path or the back button already
                        // set the flag while this wait was running.
                        if (isAlreadyEnter) {
                            return;
                        }
                        isAlreadyEnter = true;
                        long uid = BaseCommonUtil.getUid();
                        // A uid of -1000 is treated as no logged-in user and sends the launch to
                        // the login screen with the pending jump target.
                        if (uid == -1000L) {
                            JkysLog.e("IMTAG", "HolloActivity enter LoginActivity");
                            LoginIntentUtil.startLoginActivity(jumptarget);
                        } else {
                            Intent mainDoctorIntent = new Intent(HelloActivity.this, MainActivity.class);
                            intentHandle(mainDoctorIntent);
                            startActivity(mainDoctorIntent);
                            // Closes every activity tracked by BaseTopActivity once MainActivity
                            // has been requested, so the launch screen does not remain behind it.
                            BaseTopActivity.finishAll();
                        }
                    }
                });
    }

    private void queryAds() {
        // Starts the home-ad request and keeps its disposable with the activity. Failure ends in
        // errorResult, which leaves immediately.
        addRequestDispose(DTApiManager.app_index_ad(this));
    }

    @Override
    public void successResult(Serializable model, String url, int type, int reqtype) {
        super.successResult(model, url, type, reqtype);

        IndexAdResult ads = (IndexAdResult) model;

        // The click action is stored even when no image will be shown, but onClick ignores it
        // until imgclickable is set.
        indexRediect = ads.getClickAction();
        if (ads.getAdId() != null) {
            // An ad id of -1 or a missing id means no ad, so the flow leaves at once without
            // waiting for the timeout.
            if (ads.getAdId() == -1) {
                enterMain();
            } else {
                id = ads.getAdId();
                if (isAdsLoadTimeouts) {
                    return;
                }
                // With no version or an empty picture URL, nothing is loaded, and the
                // MAX_GET_ADS_MILLIS timeout later enters the main flow.
                if (ads.getVersion() != null && !TextUtils.isEmpty(ads.getPicUrl())) {
                    Glide.with(this).load(ads.getPicUrl()).into(new SimpleTargetImpl(this));
                }
            }
        } else {
            enterMain();
        }
    }

    /**
     * Glide target that holds the activity only weakly, so a pending image load does not keep a
     * closed launch screen alive. The result is dropped if the activity has been collected.
     */
    private static class SimpleTargetImpl extends SimpleTarget<Drawable> {
        private WeakReference<HelloActivity> activityWR;

        public SimpleTargetImpl(HelloActivity activity) {
            this.activityWR = new WeakReference<HelloActivity>(activity);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            HelloActivity activity = this.activityWR.get();
            if (activity == null) {
                return;
            }
            activity.adsLoadFinishProcess(resource);
        }
    }

    /**
     * Marks the ad as loaded first, so the timeout runnable will not fire. If the timeout has
     * already passed, it stops there because the main flow is already underway. Otherwise it shows
     * the image, enables taps, starts the skip countdown and schedules the timed exit.
     */
    private void adsLoadFinishProcess(Drawable resource) {
        LogController.insertLog("event-startup-image-show");
        isAdsLoadFinished = true;
        if (isAdsLoadTimeouts) {
            return;
        }
        helloBackgroundIV.setImageDrawable(resource);
        imgclickable = true;
        mCountdownView.setVisibility(View.VISIBLE);
        mCountdownView.setText("跳过");
        mCountdownView.setTime(ADS_SHOW_MILLIS);
        mCountdownView.star();
        mCountdownView.setEndAction(new Action() {
            @Override
            public void onAction() {

            }
        });
        // The skip button cancels the countdown and enters the main flow. That path still respects
        // the minimum launch display time.
        mCountdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountdownView.cancel();
                Toast.makeText(getApplicationContext(), "跳转中", Toast.LENGTH_SHORT).show();
                enterMain(true);
            }
        });
        delayEnterMain();
    }

    /**
     * Any ad request error leaves right away without showing an ad.
     */
    @Override
    public void errorResult(Serializable model, String url, int type, int reqtype) {
        super.errorResult(model, url, type, reqtype);
        enterMain();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting the flag makes every pending enterMain callback return without starting an
        // activity after the user has backed out.
        isAlreadyEnter = true;
        helloBackgroundIV.removeCallbacks(startActivityRunable);
    }

    private boolean isFirstLogin() {
        // Defaults to true when the per-version key has never been written.
        return mSharedPreferences.getBoolean(IS_FIRST_LOAD, true);
    }

    /**
     * Intent extra key for the route name parsed in intentHandle. param below is the key for the
     * text after its first colon.
     */
    public static final String target = "target";

    public static final String param = "param";
    private String targetValue, paramValue;

    //升级检查回调
    private static class UpgradeCallbackImpl implements UpgradeCallback {
        @Override
        public boolean forceUpgrade(ValidationAppverPOJO pojo) {
            Activity topActivity = BaseTopActivity.getTopActivity();
            boolean isDo = false;
            // With no tracked top activity, true is returned without storing the info.
            if (topActivity == null) return true;
            else if (topActivity instanceof HelloActivity) {
                MainActivity.pojo = pojo;
                LoginActivity.pojo = pojo;
                GlideActivity.pojo = pojo;
                isDo = true;
            }
            return isDo;
        }

        @Override
        public boolean recommonUpgrade(ValidationAppverPOJO pojo, boolean isHide) {
            Activity topActivity = BaseTopActivity.getTopActivity();
            boolean isDo = false;
            if (topActivity == null) return true;
            // Records the latest version under "validation-appver" before deciding. latestVer
            // below clears that key again.
            AppMsgCountUtil.getInstance().modifyKeyValue("validation-appver", pojo.getLatestVer());
            // When isHide is false, true is returned whatever the top activity is. When it is
            // true, the info is stored only if the launch screen is on top.
            if (!isHide) {
                isDo = true;
            } else if (topActivity instanceof HelloActivity) {
                MainActivity.pojo = pojo;
                LoginActivity.pojo = pojo;
                GlideActivity.pojo = pojo;
                isDo = true;
            }
            return isDo;
        }

        @Override
        public boolean latestVer(ValidationAppverPOJO pojo) {
            AppMsgCountUtil.getInstance().modifyKeyValue("validation-appver", "");
            return false;
        }

        @Override
        public boolean other(ValidationAppverPOJO pojo) {
            return false;
        }
    }
}
