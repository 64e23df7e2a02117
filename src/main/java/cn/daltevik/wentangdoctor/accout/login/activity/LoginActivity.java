/*
 * Runs the phone-number login screen, where the user enters a number and accepts the agreements
 * before the number is sent to LoginRepository to check its registration status. The result
 * decides the next page: a real-person identity web page or the verification-code page. onCreate
 * first reads the launching intent with intentHandle, which sets mShowBackButton and may redirect
 * at once, and only then builds the views with initView. Other entry points cover password login
 * through a Flutter route, refreshing the one-pass secret, a press-back-twice exit, and results of
 * storage and install-package permission requests.
 */
package cn.daltevik.wentangdoctor.accout.login.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener;
import cn.daltevik.wentangdoctor.common.constant.H5Api;
import cn.daltevik.wentangdoctor.customview.PhoneEditText;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mvvm.bean.RegisteStatusBean;
import cn.daltevik.wentangdoctor.mvvm.page.setting.TestSettingActivity;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.LoginRepository;
import cn.daltevik.wentangdoctor.utils.upgrade.AppUpgradeUtil;

import com.welletix.common.ActivityController;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.InstallUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.RegexUtils;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyscommon.JumpUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.RedirectData;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.doctor.uiframework.utils.StatusBarUtils;
import com.welvedex.doctor.uiframework.utils.ToastProxy;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseSetMainContentViewActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press is
     * pending, so the first press can never exit the app.
     */
    long exitTime = 0;
    private ImageView mIvDeletePhoneNum;
    private PhoneEditText mEtPhoneNum;
    private TextView mTvProtocol;
    private TextView loginByPasswordTv;
    private AppCompatCheckBox mProtocolCheckBox;
    /**
     * Intent extra key; when true, the back arrow is shown and back behaves normally instead of
     * asking for a second press to exit.
     */
    public static final String KEY_SHOW_BACK_BUTTON = "ShowBackButton";
    private boolean mShowBackButton;

    /**
     * Asks the server whether this number is registered, with a loading dialog covering the
     * request; the subscription is disposed on ON_DESTROY, so no callback touches a destroyed
     * activity.
     */
    private void checkRegisterStatus(final String strPhoneNum) {
        LoginRepository.INSTANCE.checkRegisteStatus(strPhoneNum, 1)
                .doOnSubscribe(disposable -> showLoadDialog())
                .doFinally(this::hideLoadDialog)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(data -> {
                    if (data != null) {
                        BaseCommonUtil.hideKeyBoard(LoginActivity.this);
                        RegisteStatusBean bean = data.get();
                        // Saves the number under "LoginMobile" before leaving this page, whichever
                        // branch follows.
                        SpUtil.putString(App.context, "LoginMobile", strPhoneNum);
                        // A flag of 1 sends the user to real-person identification; any other
                        // value goes to the verification-code page with the number.
                        if (bean.getFlag() == 1) {
                            LanvavioWebActivity.show(LoginActivity.this, H5Api.ALI_REALPERSON_IDENTIFY);
                        } else {
                            NewInputVerifyCodeActivity.Companion.show(this, strPhoneNum);
                        }
                        TrackerController.pushCustomEvent("app_login_page_phone", "phoneNum:", strPhoneNum);
                    } else {
                        // A null result is reported as a network error; errors thrown by the
                        // request reach the second handler and show their own message.
                        ZernToast.showToast(App.context, "网络错误");
                    }
                }, e -> {
                    ZernToast.showToast(e.getMessage());
                });
    }

    /***
     * 检查按钮是否可提交
     */
    private void checkSubmitState() {
        // Keeps the button in sync with both inputs: it is enabled only when the field is
        // non-empty and the agreement box is checked; the checkbox listener and the text watcher
        // both call this method.
        Button mBtnGetVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        if (TextUtils.isEmpty(mEtPhoneNum.getText()) || !mProtocolCheckBox.isChecked()) {
            mBtnGetVerifyCode.setEnabled(false);
        } else {
            mBtnGetVerifyCode.setEnabled(true);
        }
    }

    private void initView() {
        mIvDeletePhoneNum = (ImageView) findViewById(R.id.iv_delete_phone_num);
        mEtPhoneNum = (PhoneEditText) findViewById(R.id.et_phone_number);
        Button mBtnGetVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        mProtocolCheckBox = findViewById(R.id.cb_protocol_login);
        // Re-evaluates the button whenever the agreement box is toggled, so unchecking it disables
        // the button again.
        mProtocolCheckBox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            checkSubmitState();
        }));
        //获取焦点
        mEtPhoneNum.setFocusableInTouchMode(true);
        mEtPhoneNum.setFocusable(true);
        mEtPhoneNum.requestFocus();

        //删除登录手机号EditText的文本
        mIvDeletePhoneNum.setOnClickListener(view -> {
            // Clearing the text also runs the text watcher, which hides this icon and disables the
            // button; the explicit GONE here hides it anyway.
            mEtPhoneNum.setText("");
            mIvDeletePhoneNum.setVisibility(View.GONE);
        });

        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while there is text, then rechecks whether the button
                // may be enabled.
                if (s.toString().length() > 0) {
                    mIvDeletePhoneNum.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhoneNum.setVisibility(View.GONE);
                }
                checkSubmitState();
            }
        });

        mBtnGetVerifyCode.setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View v) {
                TrackerController.trackEvent("zyys-click-login-other-getSMScode");
                // Reads the number through getPhoneText rather than getText; every later check and
                // the server call use this value.
                String strPhoneNum = mEtPhoneNum.getPhoneText();
                // Checks run in a fixed order (empty, phone format, agreement), and only the first
                // failure is shown. The checkbox test repeats the one in checkSubmitState, so the
                // request is only sent with the box checked.
                if (strPhoneNum.length() <= 0) {
                    ToastProxy.Companion.showToast(App.context, "手机号不能为空");
                } else if (!RegexUtils.getInstance().isCellPhone(strPhoneNum)) {
                    ToastProxy.Companion.showToast(App.context,"请输入正确的手机号");
                } else if (!mProtocolCheckBox.isChecked()) {
                    ToastProxy.Companion.showToast(App.context,"请先阅读并同意相关协议");
                } else {
                    checkRegisterStatus(strPhoneNum);
                }
            }
        });

        mTvProtocol = findViewById(R.id.tv_protocol);
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The span offsets count characters in this exact text, so editing the wording means
        // recomputing them.
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf("我已阅读并同意《用户协议》、《用户隐私政策》");
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                LanvavioWebActivity.show(LoginActivity.this, "https://static.doctorapp.example/user-agreement/index.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4991FD"));
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Shows the privacy agreement page held in H5Api.PRIVACY_AGREEMENT.
                LanvavioWebActivity.show(LoginActivity.this, H5Api.PRIVACY_AGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4991FD"));
                ds.setUnderlineText(false);
            }
        }, 14, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvProtocol.setText(ssb);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v1 -> {
            onBackPressed();
        });
        // Relies on intentHandle having already run in onCreate; otherwise mShowBackButton would
        // still be false here.
        ivBack.setVisibility(mShowBackButton ? View.VISIBLE : View.GONE);
        loginByPasswordTv = findViewById(R.id.login_by_password_tv);
        loginByPasswordTv.setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View v) {
                Map<String, Object> data = new HashMap<>();
                // Passes the number typed so far to the Flutter password-login page, so the user
                // need not enter it again.
                data.put("phone", mEtPhoneNum.getPhoneText());
                PageRouter.openPageByUrl(LoginActivity.this,
                        "flutter://zyLoginWithPassword",
                        data);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that intentHandle reads the new extras instead of the ones
        // the activity was created with.
        setIntent(intent);
        intentHandle();
    }

    private void intentHandle() {
        RedirectData redirectData = (RedirectData) getIntent().getSerializableExtra("jumptarget");
        // A missing extra counts as false, which selects the press-twice-to-exit behaviour in
        // onBackPressed.
        mShowBackButton = getIntent().getBooleanExtra(KEY_SHOW_BACK_BUTTON, false);
        if (redirectData != null) {
            // A redirect in the "jumptarget" extra is followed right away, using its type and URL.
            JumpUtil.jump(LoginActivity.this, redirectData.getType(), redirectData.getUrl());
        }
    }

    public void openTestSetting(View view) {
        Intent intent = new Intent(LoginActivity.this, TestSettingActivity.class);
        startActivity(intent);
    }

    private void refreshOnepassSecret() {
        LoginRepository.INSTANCE.queryOnePassSecret()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(data -> {
                    // Each level of the response is null-checked; an empty secret is ignored, so
                    // an earlier stored secret is kept. Errors are only logged.
                    if (data != null && data.get() != null
                            && data.get().getData() != null
                            && !TextUtils.isEmpty(data.get().getData().getSecret())) {
                        String secret = data.get().getData().getSecret();
                        LoginInfoUtil.INSTANCE.setOnePassSecret(secret);
                    }
                }, e -> {
                    JkysLog.d(TAG, e.getMessage());
                });
    }

    @Override
    public void onBackPressed() {
        // With the back button shown, back just closes this page instead of exiting the app.
        if (mShowBackButton) {
            super.onBackPressed();
            return;
        }
        // Example: a press at 10000 ms sets exitTime; a press at 11500 ms is 1500 ms later, under
        // 2000, so every activity is finished. A press at 12500 ms instead shows the toast again
        // and restarts the window.
        if (exitTime != 0 && System.currentTimeMillis() - exitTime < 2000) {
            ActivityController.Companion.getInstance().finishAllActivities();
        } else {
            ZernToast.showToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // Checks for an app update with false passed to checkUpdate, then starts the background
        // one-pass secret refresh before the views are set up.
        AppUpgradeUtil.INSTANCE.checkUpdate(false);
        refreshOnepassSecret();
        intentHandle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerController.trackPage("zyys-page-login-ChooseOther-index");
        if (mEtPhoneNum != null) {
            // Posted on the field's own queue with a 200 ms delay, so the keyboard request runs
            // after the page has resumed rather than within onResume itself.
            mEtPhoneNum.postDelayed(() -> {
                BaseCommonUtil.showkeyBoard(mEtPhoneNum);
            }, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        // Sets the inherited flag before calling super.
        isRequestPermissionsResultProcessed = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // Each permission is paired with the grant result at the same index; permissions other
        // than the two handled cases are ignored.
        for (int index = 0; index < permissions.length; index++) {

            String permission = permissions[index];
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionsResultProcess(grantResults[index], "存储", permission);
                    break;
                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        // A granted install permission continues the APK install; a denial shows
                        // the dialog about installing apps from unknown sources.
                        InstallUtil.installApk(this);
                    } else {
                        InstallUtil.showInstallUnknownSourceAppDialog(this);
                    }
                    break;
            }
        }
    }
}
