/*
 * Hosts the main screen: four bottom tabs switch between lazily created fragments, and the
 * activity also routes incoming intents, update prompts, permission results and event-bus
 * messages. onCreate builds the tab bar and handles the launch intent, onNewIntent handles later
 * intents, and onResume picks the visible fragment from the static pageIndex through setState.
 * setState is the single place where tab selection, fragment visibility and pageIndex change, and
 * taps, the pending-task check and resume all call it. The static pojo, shared with LoginActivity
 * and GlideActivity, carries an upgrade result into onCreate or onResume.
 */
package com.welletix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.igexin.sdk.PushManager;
import com.welletix.action.IMActionUtil;
import com.welletix.action.UpgradeActionUtil;
import cn.daltevik.wentangdoctor.mvvm.page.home.NewHomeFragment;
import com.welletix.bean.AdvisoryPriceResult;
import com.welletix.bean.IntentSearchData;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.IntentUtil;
import com.welletix.debuglog.DebugLogUtil;
import com.welletix.event.HomeRedEvent;
import com.welletix.event.PatientRedEvent;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.model.event.H5JumpEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.InstallUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyscommon.JumpUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.logininfo.area_login.LoginActivity;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.event.CopyAssetOrDownLoadStatus;
import com.welletix.sailerxwalkview.util.LanvavioFileUtils;
import com.welletix.tool.DoctorUtil;
import com.welletix.upgrade.model.ValidationAppverPOJO;
import com.ixrelor.App;
import com.ixrelor.area_doctor.area_main.DoctorBaseInfoActivity;
import com.ixrelor.area_doctor.area_main.MineFragment;
import com.ixrelor.area_patient.area_task.DTTaskRewardPOJO;
import com.ixrelor.area_patient.area_task.TaskAPI;
import com.ixrelor.area_patient.entity.Channel;
import com.welletix.model.RedirectData;
import com.ixrelor.widget.TabView;
import com.albebex.activity.AdvicePriceActivity;
import com.albebex.fragment.DoctorColumnFragment;
import com.albebex.fragment.PatientFragmentNewIndex;
import com.albebex.manager.MedicalApiManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.REQUEST_INSTALL_PACKAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Registers itself as the click listener for all four tabs and maps each tab's Integer tag to a
 * setState index.
 */
public class MainActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    private LinearLayout mBottomTabLayout;
    /**
     * The four tabs are, in order, home (index 0), patients (1), doctor column (2) and mine (3).
     * onCreate sets these indices as view tags.
     */
    private TabView child1;
    private TabView child2;
    private TabView child3;
    private TabView child4;

    /**
     * Written nowhere in this class.
     */
    public static boolean istag;
    /**
     * Each fragment field starts null and is created and added by setState on the first visit to
     * its tab. After that it is only hidden and shown, never replaced.
     */
    private Fragment mPatientFragment;
    private Fragment mDoctorColumnFragment;
    private Fragment mMineFragment;
    private Fragment mHomeFragment;
    /**
     * The fragment currently shown. setState hides it before showing the next one.
     */
    private Fragment mShowFragment;
    private RedirectData jumptarget;
    /**
     * A pending task id read from stored preferences. -1 means no task is waiting, and any other
     * value makes onResume switch to the patient tab and request the reward.
     */
    private int taskId = -1;
    private PushManager pushManager;
    /**
     * Static, so it is shared by every instance and outlives the activity. It is saved into and
     * restored from the instance-state bundle under "pageIndex".
     */
    public static int pageIndex;
    private List<Channel> channels;

    private View mTvCenter;
    private TextView mTvCancel;
    private TextView mTvVersionDetail;
    private TextView mTvOk;
    Handler handler = new Handler();

    private boolean socialMessageUnRead = false;
    private boolean socialLatestDynamicUnRead = false;

    /**
     * Upgrade check result, set from outside this class. Codes other than 6200 are shown once in
     * onCreate and cleared. Code 6200 stays set and is shown from onResume.
     */
    public static ValidationAppverPOJO pojo;
    /**
     * Set after the 6200 upgrade dialog has been shown, so later onResume calls on the same
     * instance don't show it again.
     */
    private boolean ShouldMust = false;
    private long t;
    private boolean uploadPoint = false;
    /**
     * Built on the first price-check success and reused afterwards. onDestroy dismisses it.
     */
    private CommonDialog gotoSettingPriceDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only pageIndex is stored. onCreate reads it back before the tabs are set up.
        outState.putInt("pageIndex", pageIndex);
    }

    /**
     * Runs on the main thread. When the copy status is 300 or 400 and no file can be created in
     * the H5 directory, it sends the user to the storage permission settings dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CopyAssetOrDownLoadStatus copyAssetOrDownLoadStatus) {
        try {
            if ((copyAssetOrDownLoadStatus.getCopyStatus() == 300 ||
                    copyAssetOrDownLoadStatus.getCopyStatus() == 400) &&
                    !FileUtil.isCreateFileSuccess(LanvavioFileUtils.getInstance().getH5FileDirPath(context))) {//文件不可操作,去申请权限
                BaseTopActivity baseTopActivity = (BaseTopActivity) BaseTopActivity.getTopActivity();
                // The top activity can be null, for example while activities are changing, so the
                // dialog is skipped in that case.
                if (baseTopActivity != null)
                    PermissionUtil.showSpecialPermissionsJumpDialog(baseTopActivity, "存储");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests on an io thread whether the app can really write, and on the main thread shows the
     * storage settings dialog only when the test emits false.
     */
    private void checkPermissionsBackup() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // If the storage permission is simply denied, true is emitted, so no settings
                // dialog appears here. The normal permission flow deals with that case.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Starts false, so a null files directory or an exception during the test also
                // leads to the dialog.
                boolean writable = false;

                try {
                    File filesFile = FileUtil.getFilesDir(getApplicationContext());
                    if (filesFile != null)
                        writable = FileUtil.isCreateFileSuccess(filesFile.getAbsolutePath());
                    // The external directory is tested only after the internal files directory
                    // passed. For example, internal writable but external not gives false, and the
                    // dialog is shown.
                    if (writable) {
                        File sdCard = FileUtil.getExternalStorageDir(getApplicationContext());
                        if (sdCard != null)
                            writable = FileUtil.isCreateFileSuccess(sdCard.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                emitter.onNext(writable);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean writable) throws Exception {
                        try {
                            if (writable != null) {
                                if (!writable) {
                                    BaseTopActivity baseTopActivity = (BaseTopActivity) BaseTopActivity.getTopActivity();
                                    PermissionUtil.showSpecialPermissionsJumpDialog(baseTopActivity, "存储");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Inherited flag. It is set before the super call so the base class sees the result as
        // already handled.
        isRequestPermissionsResultProcessed = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // permissions and grantResults are parallel arrays, so index i pairs each permission with
        // its own result.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(ACCESS_FINE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // The old location helper is cleared before starting again, so a fresh locator
                    // picks up the newly granted permission.
                    LogController.locationUtil = null;
                    LogController.startLocation();
                }
            } else if (permissions[i].equals(WRITE_EXTERNAL_STORAGE)) {
                permissionsResultProcess(grantResults[i], "存储", WRITE_EXTERNAL_STORAGE);
            }  else if (permissions[i].equals(REQUEST_INSTALL_PACKAGES)) {
                // If install permission is granted, the pending APK install continues. Otherwise
                // the dialog about installing from unknown sources is shown.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    InstallUtil.installApk(this);
                } else {
                    InstallUtil.showInstallUnknownSourceAppDialog(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        DebugLogUtil.upload(getApplicationContext());

        // The write test runs only when PermissionUtil.checkPermissions returns true for storage
        // and fine location and the device runs Android 6.0 or later.
        if ((PermissionUtil.checkPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION})) &&
                (Build.VERSION.SDK_INT) >= Build.VERSION_CODES.M) {
            checkPermissionsBackup();
        }

        // The layout must be inflated before findViewById can find the tab container.
        setContentView(R.layout.activity_main);
        boolean isReCreated = savedInstanceState != null;
        // On recreation the saved tab index replaces the static value, so onResume's setState
        // reopens the same tab.
        if (savedInstanceState != null)
            pageIndex = savedInstanceState.getInt("pageIndex");
        // Must be balanced by the unregister call in onDestroy. The @Subscribe handlers below only
        // receive events while registered.
        EventBus.getDefault().register(this);
        mBottomTabLayout = (LinearLayout) findViewById(R.id.ll_tab);

        // One params object is shared by all four tabs, and each has weight 1.0, so they share the
        // bar width equally.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // 首页
        child1 = new TabView(context, null);
        child1.setData("首页", R.drawable.social_tab_home_selector);

        // 病人
        child2 = new TabView(context, null);
        child2.setData("病人", R.drawable.tab_patient_selector);
        // 医生园地
        child3 = new TabView(context, null);
        child3.setData("医生园地", R.drawable.doctorcolumn_tab_shequ_selector);

        // 我
        child4 = new TabView(context, null);
        child4.setData("我的", R.drawable.social_tab_mine_selector);

        mBottomTabLayout.addView(child1, param);
        mBottomTabLayout.addView(child2, param);
        mBottomTabLayout.addView(child3, param);
        mBottomTabLayout.addView(child4, param);

        // These tags are what onClick reads back and passes to setState as the tab index.
        child1.setTag(0);
        child2.setTag(1);
        child3.setTag(2);
        child4.setTag(3);


        child1.setOnClickListener(this);
        child2.setOnClickListener(this);
        child3.setOnClickListener(this);
        child4.setOnClickListener(this);

        setNewIcon();
        // Passes whether this is a recreation, so one-time jumps are not repeated after a restore.
        intentHandle(getIntent(), isReCreated);


        /**
         * 清除重复创建出来的临时组
         */
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                IMActionUtil.cleanRepeatGroup(getApplicationContext());
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();


        // Upgrade results with any code other than 6200 are shown here once. The copies held by
        // the login and splash activities are cleared too, so no other screen shows the same
        // dialog again.
        if (pojo != null && pojo.getCode() != 6200) {
            UpgradeActionUtil.showDialog(this, pojo, 1);
            LoginActivity.pojo = null;
            GlideActivity.pojo = null;
            pojo = null;
        }

        final MedicalApiManager medicalApiManager = MedicalApiManager.getInstance();
        // On success the returned map replaces BaseCommonUtil.configMap. Errors are ignored, so
        // the previous map is kept.
        medicalApiManager.getImSystemConfig(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String apiPath, int code, int flag) {
                BaseCommonUtil.configMap = (HashMap) data;
            }

            @Override
            public void errorResult(Serializable data, String apiPath, int code, int flag) {

            }
        });


        //从注册页进来
        if (BaseCommonUtil.isRegister) {
            // After registration, opens basic-info editing for a result instead of the daily
            // dialog. The flag is reset right away so this happens only once.
            Intent intent = new Intent(this, DoctorBaseInfoActivity.class);
            intent.putExtra("Statu", 2);
            intent.putExtra("pageSource", 1);
            startActivityForResult(intent, IntentUtil.intentCode.DOCTOR_MODIFY_BASEINFO);
            BaseCommonUtil.isRegister = false;
        } else {
            final DoctorUtil doctorUtil = new DoctorUtil();
            // Shows the daily authentication dialog only when DoctorUtil decides it is needed.
            doctorUtil.showEveryDayAuthDialogIfNeed(this);
        }
    }


    /**
     * Handles launch and later intents in order: a stored push intent, the initial tab highlight,
     * a redirect target, an IM chat group, and a named target with a parameter.
     */
    private void intentHandle(Intent intent, boolean isReCreated) {
        // The stored push intent is started once and then cleared, so it cannot fire a second
        // time.
        if (App.pushIntent != null) {
            startActivity(App.pushIntent);
            App.pushIntent = null;
        }
        // This only sets the tab's selected look. The fragment that is actually shown is decided
        // by setState.
        boolean isForward = intent.getBooleanExtra("from_bankcard", false);
        if (isForward) {
            child4.setSelected(true);
        } else {
            child1.setSelected(true);
        }
        jumptarget = (RedirectData) intent.getSerializableExtra("jumptarget");
        // Skipped on recreation because the restored intent still carries the same extra, and the
        // jump would run again.
        if (!isReCreated && jumptarget != null) {
            JumpUtil.jump(this, jumptarget.getType(), jumptarget.getUrl());


        }

        //IM远程通知过来
        ChatGroup chatGroup = (ChatGroup) intent.getSerializableExtra("chatGroup");
        if (!isReCreated && chatGroup != null) {
            JkysLog.e("IMTAG", "MainActivity notifyExtra:---" + chatGroup);
            IntentUtil.startIntent("notify-entry-chat", this, chatGroup);
        }

        //ZERN控制跳转
        String target = intent.getStringExtra("target");
        String param = intent.getStringExtra("param");
        // Unlike the two jumps above, this runs even when the activity is recreated, whenever
        // target is non-empty.
        if (!TextUtils.isEmpty(target))
            IntentUtil.startIntent(target, this, param);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is never a restore, so every jump in it is carried out.
        intentHandle(intent, false);
    }

    /**
     * Reads the stored SHOW_NEW_ICON value on an io thread, with "" as the default, then turns the
     * patient tab's new-message dot on or off on the main thread.
     */
    private void setNewIcon() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String string = (String) SpUtil.getSP(context, DoctorConst.SHOW_NEW_ICON, "");
                e.onNext(string);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (org.a.a.a_2.a(s)) {
                    child2.setImgNewMsgVisiable(true);
                } else {
                    child2.setImgNewMsgVisiable(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the price dialog if it exists, so it isn't left attached to a finished
        // activity.
        if (gotoSettingPriceDialog != null)
            gotoSettingPriceDialog.dissmiss();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5JumpEvent h5JumpEvent) {
        // Opens the public web page on whatever activity is on top, with the event's urlSuffix
        // added to a fixed base address. Nothing happens if that activity is not a
        // BaseTopActivity.
        Activity activity = BaseTopActivity.getTopActivity();
        if (activity instanceof BaseTopActivity) {
            IntentUtil.startIntent("page-public-web", (BaseTopActivity) activity
                    , "https://static.app.example/collection/internetHospital/dist/page/" + h5JumpEvent.urlSuffix);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeRedEvent homeRedEvent) {
        // visible is treated as a count. For example, 3 shows the home tab's unread dot and 0
        // hides it.
        child1.setImgUnreadVisiable(homeRedEvent.visible > 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PatientRedEvent patientRedEvent) {
        // Unlike the home event, this value is passed straight through as the patient tab's unread
        // flag.
        child2.setImgUnreadVisiable(patientRedEvent.visible);
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Visitors skip the price check. The request is registered through addRequestDispose.
            if (!LoginHelper.getInstance().isVisitor()) {
                this.addRequestDispose(MedicalApiManager.getInstance().queryAdvicePrice(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable data, String apiPath, int code, int flag) {
                        AdvisoryPriceResult result = (AdvisoryPriceResult) data;
                        // The prompt appears only when a result came back, the price is not
                        // user-defined, and verification passed.
                        if (result != null
                                && !result.isUserDefined()
                                && result.isVerified()) {
                            if (MainActivity.this.gotoSettingPriceDialog == null) {
                                MainActivity.this.gotoSettingPriceDialog = new CommonDialog.Builder()
                                        .setButtonText("立刻前往", "")
                                        .setTitle("图文咨询服务升级，赶快去设置您的服务价格吧！")
                                        .setTwobutton(false)
                                        .setDes("")
                                        .setCheckable(false)
                                        .setClickListenerfirtst(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MainActivity.this.gotoSettingPrice(view);
                                                // The dialog is dismissed after handing off to
                                                // gotoSettingPrice, which may start nothing if
                                                // authentication has not passed.
                                                MainActivity.this.gotoSettingPriceDialog.dissmiss();
                                            }
                                        })
                                        .build(MainActivity.this);
                                MainActivity.this.gotoSettingPriceDialog.getDialog_icon().setImageResource(R.drawable.icon_pop_price);
                                MainActivity.this.gotoSettingPriceDialog.getDialog_icon().setVisibility(View.VISIBLE);
                            }
                            MainActivity.this.gotoSettingPriceDialog.show();
                        }
                    }

                    @Override
                    public void errorResult(Serializable data, String apiPath, int code, int flag) {

                    }
                }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 检测是否完成任务
         */


        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                taskId = DoctorConst.getTaskCheckDocPrivate(context);
                e.onNext("OK");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (taskId != -1) {
                            // Switches to the patient tab, which also sets pageIndex to 1, before
                            // asking for the task reward. The reward response is handled in
                            // successResult.
                            setState(1, false);
                            TaskAPI.getInstance().getTaskReward(MainActivity.this, taskId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // Shows the saved or current tab on every resume, so the visible fragment always matches
        // pageIndex.
        setState(pageIndex, false);
        if (pojo == null) {
            return;
        }
        // While the unknown-source install dialog is up, the upgrade dialog waits for a later
        // resume.
        if (InstallUtil.isShowingInstallUnknownSource()) {
            return;
        }
        int shouldMustUpdate = pojo.getCode();
        // Only code 6200 is handled here. Other codes were dealt with in onCreate.
        if (shouldMustUpdate != 6200) {
            return;
        }
        if (!ShouldMust) {
            UpgradeActionUtil.showDialog(this, pojo, 1);
            LoginActivity.pojo = null;
            GlideActivity.pojo = null;
            ShouldMust = true;
        }
    }

    @Override
    public void onClick(View v) {
        Integer index = null;
        try {
            // A view whose tag is not an Integer throws here. The exception is only logged, and no
            // tab change follows.
            index = (Integer) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (index != null) {
            setState(index, true);
        }
    }

    /**
     * First clears every tab's selection and hides the current fragment. It then creates and adds
     * the target fragment on its first use, selects its tab, logs the page, records pageIndex and
     * shows the fragment. Each step commits its own transaction with commitAllowingStateLoss, so
     * it still works when called from async callbacks after state has been saved.
     */
    private void setState(int index, boolean isClicked) {
        child1.setSelected(false);
        child2.setSelected(false);
        child3.setSelected(false);
        child4.setSelected(false);

        if (mShowFragment != null) {
            getTransaction().hide(mShowFragment).commitAllowingStateLoss();
        }
        switch (index) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new NewHomeFragment();
                    getTransaction().add(R.id.fragment_content, mHomeFragment).commitAllowingStateLoss();
                }
                child1.setSelected(true);
                LogController.insertLog("page-index");
                // The page log is written on every call, and the tab-click event is logged only
                // for real taps.
                if (isClicked) {
                    LogController.insertLog("event-home-tab");
                }
                mShowFragment = mHomeFragment;
                break;
            case 1:
                if (mPatientFragment == null) {
                    mPatientFragment = new PatientFragmentNewIndex();
                    getTransaction().add(R.id.fragment_content, mPatientFragment).commitAllowingStateLoss();
                }
                child2.setSelected(true);
                LogController.insertLog("page-patient-list");
                if (isClicked) {
                    LogController.insertLog("event-patient-tab");
                }
                mShowFragment = mPatientFragment;
                break;
            case 2:
                LogController.insertLog("event-click-doctor-field");
                if (mDoctorColumnFragment == null) {
                    mDoctorColumnFragment = new DoctorColumnFragment();
                    Bundle bundle = new Bundle();
                    // The doctor column fragment gets a fixed page address as its PageToUrl
                    // argument, set once when the fragment is created.
                    bundle.putString(LanvavioActionHandler.PageToUrl, "http://www.baidu.com");

                    mDoctorColumnFragment.setArguments(bundle);
                    getTransaction().add(R.id.fragment_content, mDoctorColumnFragment).commitAllowingStateLoss();
                }
                child3.setSelected(true);
                // Opening the doctor column tab clears the new-message dot on the patient tab
                // (child2), not on child3.
                child2.setImgNewMsgVisiable(false);

                mShowFragment = mDoctorColumnFragment;
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    getTransaction().add(R.id.fragment_content, mMineFragment).commitAllowingStateLoss();
                }
                LogController.insertLog("page-my");
                child4.setSelected(true);
                if (isClicked) {
                    LogController.insertLog("event-my");
                }
                mShowFragment = mMineFragment;
                break;
            // An index outside 0–3 leaves mShowFragment as the fragment just hidden, so it is
            // shown again, but pageIndex still takes the new value.
            default:
                break;
        }
        MainActivity.pageIndex = index;
        getTransaction().show(mShowFragment).commitAllowingStateLoss();
    }

    private FragmentTransaction getTransaction() {
        // Returns a new transaction each time, because a committed transaction cannot be reused.
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Results are forwarded to the mine fragment only when resultCode matches one of the three
        // doctor codes, and only if that fragment has been created.
        if (resultCode == IntentUtil.intentCode.DOCTOR_IDENTITY) {
            if (mMineFragment != null) {
                mMineFragment.onActivityResult(requestCode, resultCode, resultData);
            }
        } else if (resultCode == IntentUtil.intentCode.DOCTOR_MODIFY_BASEINFO) {
            if (mMineFragment != null) {
                mMineFragment.onActivityResult(requestCode, resultCode, resultData);
            }
        } else if (resultCode == IntentUtil.intentCode.DOCTOR_IDENTITY_DELETE) {
            if (mMineFragment != null) {
                mMineFragment.onActivityResult(requestCode, resultCode, resultData);
            }
        }
    }


    @Override
    public void successResult(Serializable data, String apiPath, int code, int flag) {
        super.successResult(data, apiPath, code, flag);
        // Handles the task reward response by its API path. Other responses are left to the base
        // class.
        if (apiPath.equals("api/user/1.0/dt_get_reward")) {
            DTTaskRewardPOJO pojo = (DTTaskRewardPOJO) data;
            if (pojo.isResultSuccess() && pojo.getCode() == 2000) {
                showTaskTip("检查专属病人情况任务完成");
                // Resets the stored task id to -1 so the next onResume does not ask for the same
                // reward again.
                DoctorConst.setTaskCheckDocPrivate(context, -1);
            }
        }
    }

    /**
     * Time of the last back press that showed the toast. 0 means no press is pending.
     */
    long exitTime = 0;

    @Override
    public void onBackPressed() {
        // The app exits only on a second press within 2000 ms. For example, a press at 10000 ms
        // and another at 11500 ms gives 1500, so it exits. A second press at 12500 ms gives 2500,
        // so the toast shows again and the timer restarts.
        if (exitTime != 0 && System.currentTimeMillis() - exitTime < 2000) {
            BaseCommonUtil.isAppOnForeground = false;
            JkysLog.e("devuser_Foreground", "按返回键退出软件");
            LogController.insertLog("exit", true);
            finishAll();

            //退出时也上传日志
            DebugLogUtil.upload(getApplicationContext());
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
    }


    @Override
    public void finish() {
        JkysLog.d("ZernMain", "Mainfinish");
        super.finish();
    }

    public void gotoSettingPrice(View view) {
        DoctorUtil doctorUtil = new DoctorUtil();
        // The price settings screen opens only for doctors whose authentication has passed.
        // Otherwise the tap does nothing here.
        if (doctorUtil.isAuthPass(MainActivity.this)) {
            LogController.insertLog("event-click-service-price");
            Intent intent = new Intent(MainActivity.this, AdvicePriceActivity.class);
            startActivity(intent);
        }
    }

    public void clickTest(View view) {
        try {
            // The target class is looked up by name at run time. If it isn't found, the stack
            // trace is printed and no activity starts.
            startActivity(new Intent(this, Class.forName("com.welletix.activity.SignaturePadActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    public void clickTest2(View view) {
        try {
            startActivity(new Intent(this, Class.forName("com.albebex.activity.AssistantAdivseActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    public void clickTest3(View view){
        LinkedList<Long> goodsList = new LinkedList<>();

        // Opens commodity search with a fixed keyword, the pharmaceuticals category and an empty
        // goods id list.
        IntentSearchData searchData = new IntentSearchData("String: 关键字", IntentSearchData.SearchCategory.CATEGORY_PHARMACEUTICALS,goodsList);
        Intent intent = new Intent(this, SearchCommodityActivity.class).putExtra("SEARCH_COMMODITY_KEY", searchData);
        startActivity(intent);
    }
}
