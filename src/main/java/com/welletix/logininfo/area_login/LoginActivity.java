/*
 * Phone-number login screen. The entered number is checked and then sent to LoginAPI's security
 * check. The nested MedicalLis listener receives the reply and either shows a confirmation dialog,
 * whose OK button opens InputVerifyCodeActivity, or opens a web-based security check screen. On
 * creation and on each new intent, upgrade extras decide whether the upgrade dialog is shown, the
 * IM module is told to disconnect and any redirect target is followed. The static pojo is read in
 * onCreate for non-forced codes and in onResume for a forced one. Each resume also finishes the
 * other tracked activities, and two back presses within two seconds end the process.
 */
package com.welletix.logininfo.area_login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.action.OpenActionUtil;
import com.welletix.app_model_library.SecurityCheckResult;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.InstallUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.RegexUtils;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.BaseUtil;
import com.welletix.jkyscommon.JumpUtil;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.logininfo.R;
import com.welletix.upgrade.model.ShowDialogReq;
import com.welletix.upgrade.model.ValidationAppverPOJO;
import com.welletix.model.RedirectData;
import com.ixrelor.widget.ConfirmDialogView;
import com.ixrelor.widget.MyProgressDialog;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LoginActivity extends BaseSetMainContentViewActivity implements View.OnClickListener, View.OnTouchListener {
    private EditText mEdtPhone;
    private TextView mBtnLogin;
    private TextView mTvVersionDetail;
    private ConfirmDialogView mDialogView;
    private TextView mTvOk;
    private TextView mTvCancel;
    private String phone;
    private RedirectData jumptarget;
    private boolean isforce;
    private String version;
    private String message;
    /**
     * The same listener instance is passed to every securityCheck call; it holds this activity
     * only weakly.
     */
    MedicalLis medicalLis;
    /**
     * Upgrade result read by this screen: onCreate shows and clears it when its code is not 6200,
     * while a 6200 code is left for onResume, which shows it once.
     */
    public static ValidationAppverPOJO pojo;
    /**
     * Set after onResume has shown the forced upgrade dialog, so later resumes of the same
     * instance do not show it again.
     */
    private boolean ShouldMust = false;
    private MyProgressDialog progressDialog;
    private TextView tvWebview;




    /**
     * 上次按下的时间
     */
    long exitTime = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        isRequestPermissionsResultProcessed = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty arrays when the permission request was interrupted, so there is
        // nothing to match.
        if (permissions == null || permissions.length == 0) return;

        // permissions and grantResults are parallel arrays, so index i pairs each permission with
        // its own result, and several permissions from one request are all handled in this single
        // pass.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Location is initialised through the router only when fine location was
                        // granted; a denial does nothing here. Any exception thrown by the route
                        // is printed and swallowed.
                        LocalRouter.getInstance(MaApplication.getMaApplication()).route(getApplicationContext(), RouterRequestUtil.obtain(getApplicationContext())
                                .domain(BaseCommonUtil.demain)
                                .provider("LogMaProvider")
                                .action("LocationMaAction")
                                .data("do", "initLocation"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //processed by activity
                permissionsResultProcess(grantResults[i], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);

            } else if (permissions[i].equals(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                // Granting the install permission goes straight on to installing the package;
                // refusing it shows the unknown-source dialog instead.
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
        JkysLog.e("IMTAG", "LoginActivity onCreate");
        isMIUI = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        medicalLis =new MedicalLis(this);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mBtnLogin = (TextView) findViewById(R.id.btn_login);
        BaseUtil.UpVerifyCodeBtV(context, mBtnLogin, mEdtPhone, 11);
        tvWebview= (TextView) findViewById(R.id.tv_web);
        tvWebview.setOnClickListener(this);
        mDialogView = new ConfirmDialogView(context, this);
        mBtnLogin.setOnClickListener(this);
        findViewById(R.id.rel_main).setOnTouchListener(this);
        progressDialog= MyProgressDialog.creatDialog(this);
        // Extras of the launching intent are processed before the location permission check and
        // before the static pojo is looked at.
        intentHandle(getIntent());

        //登录的时候，进行申请地理位置权限
        PermissionUtil.checkLocationPermission(this);

        // Only non-forced codes are shown here and then consumed by clearing the static field. A
        // 6200 code survives to onResume.
        if(pojo!=null && pojo.getCode()!=6200) {
            showUpgradeDialog(pojo);
            //弹出了升级之后，就让确认升级，防止错误执行后续操作重复弹出dialog
            clearOtherActivityPojos();
            pojo=null;
        }
    }

    /**
    * 如果升级pojo在非常关键的节点被取得了，但是不更新，那么要对其他静默登录和闪屏页获得的pojo进行清除，防止发生重复执行升级逻辑的错误
    * */
    private void clearOtherActivityPojos() {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(getApplicationContext(), RouterRequestUtil.obtain(
                    getApplicationContext())
                    .domain(BaseCommonUtil.demain)
                    .provider("AppMainProvider")
                    .action("UpgradeAction")
                    .data("do", "clearpojos"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转处理
     *
     * @param intent
     */
    private void intentHandle(Intent intent) {
        // Any extra may be absent, in which case version and message become null and isforce
        // becomes false.
        jumptarget = (RedirectData) intent.getSerializableExtra("jumptarget");
        version = intent.getStringExtra("version");
        message = intent.getStringExtra("message");
        isforce = intent.getBooleanExtra("isforce", false);
        // This local result shadows the static pojo field. It maps isforce to code 6200 and
        // otherwise to 6100, and 6200 is the same code that onResume treats as forced.
        ValidationAppverPOJO pojo = new ValidationAppverPOJO();
        pojo.setLatestVer(version);
        pojo.setCode(isforce ? 6200 : 6100);
        pojo.setMessage(message);
        // With no version extra, no dialog is shown. A forced upgrade always shows. A non-forced
        // one shows only when the offered version differs from the value OpenActionUtil holds
        // under "version": "2.1" offered against a stored "2.0" shows, while an equal value does
        // not.
        if (null != version){
            if (isforce) {
                showUpgradeDialog(pojo);
            } else {
                if (!version.equals(OpenActionUtil.find("version"))) {
                    showUpgradeDialog(pojo);
                }
            }
        }
        try {
            JkysLog.e("IMTAG","App IMManager logoutIM");
            // subscribe() is given no callbacks, so nothing here waits for or reads the result of
            // the disconnect. The route runs on the io scheduler and is observed on the main
            // thread.
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .rxRoute(context, RouterRequestUtil.obtain(context).domain(BaseCommonUtil.demain).provider("im").action("disconnect"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The redirect runs after the upgrade check and the IM disconnect, using the type and url
        // carried by the extra.
        if (null != jumptarget) {
            JumpUtil.jump(this, jumptarget.getType(), jumptarget.getUrl());
        }

    }


    /**
     * 跳转到升级dialog
     *
     * @param pojo
     */
    private void showUpgradeDialog(ValidationAppverPOJO pojo) {
        ShowDialogReq req = new ShowDialogReq();
        req.setActivity(this);
        // This activity, mode 1 and the result are handed to the upgrade module through the
        // router, which shows the dialog; routing exceptions are printed and ignored.
        req.setMode(1);
        req.setValidationAppverPOJO(pojo);

        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequestUtil.obtain(
                    context)
                    .domain(BaseCommonUtil.demain)
                    .provider("upgrade")
                    .action("showDialog")
                    .reqeustObject(req));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        JkysLog.e("IMTAG", "LoginActivity onNewIntent");
        super.onNewIntent(intent);
        // A reused instance processes the new intent's extras again and clears the phone field, so
        // an earlier number is not carried over.
        intentHandle(intent);
        mEdtPhone.setText("");
    }

    @Override
    public void onClick(View v) {
        KeyValueDBService.getInstance();

        int id = v.getId();
        if (id == R.id.btn_login) {
            phone = mEdtPhone.getText().toString().trim();
            // The trimmed number is written to DoctorConst.MOBILE before it is validated, so a
            // rejected entry is stored there too.
            DoctorConst.MOBILE = phone;
            if(!RegexUtils.getInstance().isCellPhone(phone)){
                Toast("手机号码输入错误。");
                return;
            }
            if(phoneNumIsRight()) {
                // The loading dialog stays up until MedicalLis hides it in either successResult or
                // errorResult.
                showLoadDialog();
                LoginAPI.getInstance().securityCheck(medicalLis,phone);
            }
            BaseCommonUtil.hideKeyBoard(this);
        } else if (id == R.id.tv_ok) {
            // The OK button of the confirmation dialog passes on the number captured at the last
            // login click.
            mDialogView.dismiss();
            Intent intent = new Intent(LoginActivity.this, InputVerifyCodeActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        } else if (id == R.id.tv_web) {
            Intent webIntent=new Intent();
            // The web screen is looked up by class name at run time, so this module needs no
            // compile-time reference to it.
            try {
                webIntent.setClass(this,Class.forName("com.ixrelor.area_patient.area_login.WebviewActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            startActivity(webIntent);
        }
    }


    /**
     * Walks sActivities from the last entry back to the first. It closes, without a transition
     * animation, every activity that is not already finishing and whose class name does not
     * contain "LoginActivity".
     */
    public static void finishAllExceptLoginActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (activity instanceof Activity && !activity.isFinishing() && !activity.getClass().getName().contains("LoginActivity")) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //部分情况可能导致会有activity还活着无法回首页
        LoginIntentUtil.isStartLogining = false;
        finishAllExceptLoginActivity();

        // A forced result is shown at most once per instance. clearOtherActivityPojos then asks
        // the main module to drop the results other screens still hold.
        if (pojo!=null&& pojo.getCode()==6200 && !ShouldMust) {
            showUpgradeDialog(pojo);
            ShouldMust = true;
            clearOtherActivityPojos();
        }
    }

    /**
     * 检测号码输入
     *
     * @return
     */
    private boolean phoneNumIsRight() {
        // Only tests for an empty string; onClick sets phone before calling this, so it is not
        // null here.
        return !phone.isEmpty();
    }

    /**
     * 触屏时关闭软键盘
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseCommonUtil.hideKeyBoard(this);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms of the previous one. Because exitTime starts
        // at 0, the first press always just shows the hint and records the time. For example,
        // presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms only show the
        // hint again.
        if (exitTime != 0 && System.currentTimeMillis() - exitTime < 2000) {
            // Marks the app as no longer in the foreground, finishes every tracked activity and
            // then ends the process.
            BaseCommonUtil.isAppOnForeground = false;
            finishAll();
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
    }

    /**
     * Static nested listener that reaches the activity through a WeakReference, so a pending
     * request does not keep a closed screen alive. Once the activity has been collected, both
     * callbacks do nothing.
     */
    static class MedicalLis implements GWResponseListener {
        private WeakReference<LoginActivity> weakReference;

        public MedicalLis(LoginActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable result, String path, int pageType, int requestType) {
            if (weakReference != null && weakReference.get() != null) {
                LoginActivity activity = weakReference.get();
                activity.hideLoadDialog();
                // The loading dialog is hidden for any success, but only a security-check reply
                // carrying a SecurityCheckResult is acted on. A flag of 1 shows the confirmation
                // dialog with the entered number. Any other flag opens the security check screen,
                // loaded by class name, at a fixed page address.
                if ("api/user/1.0/security_check".equals(path) && result instanceof SecurityCheckResult) {
                    if (1 == ((SecurityCheckResult) result).getFlag()) {
                        String str = "我们将发送验证码短信到这个号码\n" + activity.mEdtPhone.getText().toString().trim();
                        activity.mDialogView.setContent(str, "确认手机号码");
                        activity.mDialogView.showAtLocation(activity.mEdtPhone, Gravity.CENTER, 0, 0);
                    } else {
                        Intent intent = null;
                        try {
                            intent = new Intent(activity, Class.forName("com.welletix.sailerxwalkview.activity.SecurityCheckActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("pageToUrl", "https://static.app.example/login-util/build/login/valid.html");
                        activity.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void errorResult(Serializable result, String path, int pageType, int requestType) {
            // Errors only hide the loading dialog; no message is shown to the user here.
            if (weakReference != null && weakReference.get() != null)
                weakReference.get().hideLoadDialog();
        }
    }

}
