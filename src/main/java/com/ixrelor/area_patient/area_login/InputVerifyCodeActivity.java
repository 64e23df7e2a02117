/*
 * Screen where the user types the SMS code sent to a phone number, either to log in or, when the
 * isChangeMobile extra is true, to change the account's mobile number. onCreate reads the phone
 * and options from the intent, starts a 60-second resend countdown and requests a code. Every
 * server reply arrives in successResult, which branches on the reply's type: a code-request reply
 * shows or hides the invite-code field, a login reply stores the new uid and tokens and starts
 * DownLoadUtil, and a change-mobile reply stores tokens and closes the screen. TimeCount drives
 * the resend button through a weak reference to the activity.
 */
package com.ixrelor.area_patient.area_login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.app_model_library.ChangeMobilePOJO;
import com.welletix.app_model_library.LoginPOJO;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkyscommon.BaseUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.logininfo.VerifyCodePOJO;
import com.welletix.logininfo.area_login.LoginAPI;
import com.welletix.sailerxwalkview.event.LanvavioSecurityEvent;
import com.ixrelor.base.LoginUtil;
import com.ixrelor.database.SQLiteHelper;
import com.ixrelor.myinfo.MyInfoUtil;
import com.ixrelor.util.DownLoadUtil;
import com.ixrelor.util.GetuiPushUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class InputVerifyCodeActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    /**
     * Key-value store that is cleared on a successful login, before the new account's data is
     * saved.
     */
    private KeyValueDBService dbService;
    private TextView mBtnLogin;
    private EditText mEdtCode;
    private TextView mTvPhone;
    private LinearLayout inviteCodeFL;
    private TextView mTvInviteCode;
    private String phone, aliyunToken, openid;
    /**
     * Chooses which API the submit button calls (modifyMobile or Login) and so which reply type
     * successResult will see.
     */
    private boolean isChangeMobile = false;
    private TextView tv_getCode;
    private TimeCount timeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbService = KeyValueDBService.getInstance();
        setTitle("短信验证码");
        setMainContentView(R.layout.activity_login_verify_code);
        phone = getIntent().getStringExtra("phone");
        aliyunToken = getIntent().getStringExtra("aliyunToken");
        openid = getIntent().getStringExtra("openid");
        isChangeMobile = getIntent().getBooleanExtra("isChangeMobile", false);

        mBtnLogin = (TextView) findViewById(R.id.btn_login);
        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mTvPhone.setText(phone);
        tv_getCode = (TextView) findViewById(R.id.tv_get_code);
        tv_getCode.setOnClickListener(this);
        inviteCodeFL = (LinearLayout) findViewById(R.id.flt_invite_code);

        mBtnLogin.setOnClickListener(this);

        // Total 60000 ms and tick interval 1000 ms, so the resend button counts down in whole
        // seconds and unlocks after a minute.
        timeCount = new TimeCount(this, 60000, 1000);
        timeCount.start();

        // In change-mobile mode the button reads "提交" and no invite code is ever collected.
        if (isChangeMobile) {
            mBtnLogin.setText("提交");
            //如果是修改手机号 隐藏掉邀请码边框
            inviteCodeFL.setVisibility(View.GONE);
        }


        // A non-empty aliyunToken is passed with the phone to the code request; otherwise only the
        // phone is sent. A number change sends none: the previous screen has already requested it.
        if (!TextUtils.isEmpty(aliyunToken)) {
            LoginAPI.getInstance().getVerifyCode(this, phone, aliyunToken);
        } else if (!isChangeMobile) {
            LoginAPI.getInstance().getVerifyCode(this, phone);
        }

        BaseUtil.UpVerifyCodeBtV(context, mBtnLogin, mEdtCode, 4);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void successResult(final Serializable serializable, String url, int errorType, int reqTag) {
        super.successResult(serializable, url, errorType, reqTag);
        // Replies are told apart by their runtime type. The login and change-mobile branches hide
        // the load dialog that onClick showed. The code-request branch does not, because no dialog
        // is shown when a code is requested.
        if (serializable instanceof LoginPOJO) {

            final LoginPOJO detailResult = ((LoginPOJO) serializable);

            // Code 3160 shows the server message and stops. This has the same visible effect as
            // the final else below.
            if (detailResult.getCode() == 3160) {
                Toast.makeText(context, detailResult.getMessage(), Toast.LENGTH_SHORT).show();
                hideLoadDialog();
                return;
            }

            // On 2000 the key-value store is cleared and the SQLite helper is opened for the
            // returned uid. Only then are the uid, both tokens and mass_start = -1 written to
            // shared preferences, and the phone saved as the account's mobile.
            if (detailResult.getCode() == 2000) {
                //清除本地数据
                dbService.delete();
                SQLiteHelper.getNewInstance(context.getApplicationContext(), "" + detailResult.getUid());
                //保存本机信息
                SpUtil.inputSP(context, "uid", detailResult.getUid());//保存UID
                SpUtil.inputSP(context, "token", detailResult.getToken());
                SpUtil.inputSP(context, "newToken", detailResult.getNewToken());
                SpUtil.inputSP(context, "mass_start", -1);
                MyInfoUtil.getInstance().saveMobile(phone);

                LoginUtil.setLoginInfo();
                LogController.insertLog("login");
                //发送推送
                GetuiPushUtil.sendSysconfPush(context);

                hideLoadDialog();
                // The download utility gets this activity. The screen is not finished here, unlike
                // the change-mobile path.
                new DownLoadUtil(this).start();
            } else {
                Toast.makeText(context, detailResult.getMessage(), Toast.LENGTH_SHORT).show();
                hideLoadDialog();
            }


        } else if (serializable instanceof ChangeMobilePOJO) {
            // Unlike login, this path does not clear the key-value store. It caches the returned
            // token as the old token and makes newToken the current one.
            ChangeMobilePOJO detailResult = ((ChangeMobilePOJO) serializable);

            if (detailResult.isResultSuccess()) {
                SQLiteHelper.getNewInstance(context.getApplicationContext(), "" + detailResult.getUid());
                SpUtil.inputSP(context, "uid", detailResult.getUid());//保存UID
                SpUtil.inputSP(context, "token", detailResult.getToken());
                SpUtil.inputSP(context, "newToken", detailResult.getNewToken());
                BaseCommonUtil.setOldToken(detailResult.getToken());//缓存旧token
                BaseCommonUtil.setToken(detailResult.getNewToken());
                MyInfoUtil.getInstance().saveMobile(phone);
                Toast.makeText(context, "修改手机号成功", Toast.LENGTH_SHORT).show();
                // On success the screen closes itself. On failure only the dialog is hidden and no
                // message is shown.
                finish();
                hideLoadDialog();
            } else {
                hideLoadDialog();
            }
        } else if (serializable instanceof VerifyCodePOJO) {
            VerifyCodePOJO detailResult = ((VerifyCodePOJO) serializable);
            if (detailResult.getCode() != 2000) {
                Toast.makeText(context, "验证码发送失败，请稍候再试", Toast.LENGTH_SHORT).show();
                // The invite-code field is visible only on login when the request succeeds and
                // registered is 0.
                inviteCodeFL.setVisibility(View.GONE);
            } else {
                // A reply of 2000 with registered == 0 also logs "register-nspm", and only on the
                // login path.
                if (detailResult.getRegistered() == 0 && !isChangeMobile) {//未注册
                    inviteCodeFL.setVisibility(View.VISIBLE);
                    LogController.insertLog("register-nspm");
                } else {
                    inviteCodeFL.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other reply type just hides the dialog.
            hideLoadDialog();
        }
    }

    @Override
    public void errorResult(Serializable serializable, String url, int errorType, int errorCode) {
        super.errorResult(serializable, url, errorType, errorCode);
        hideLoadDialog();
        // Error code 4112 closes the screen and posts security event 1024. Every other error only
        // hides the dialog.
        if (4112 == errorCode) {
            finish();
            EventBus.getDefault().post(new LanvavioSecurityEvent(1024));
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:

                // The invite code is read even when its field is hidden. Login sends it, possibly
                // empty, and change-mobile ignores it.
                String code = mEdtCode.getText().toString().trim();
                String inviteCode = mTvInviteCode.getText().toString().trim();

                //检验验证码
                if (code.isEmpty()) {
                    return;
                }
                showLoadDialog();

                if (isChangeMobile) {
                    //修改手机号 提交 手机号+验证码
                    LoginAPI.getInstance().modifyMobile(this, phone, code);
                } else {
                    //登录 提交 手机号+验证码+邀请码（可不填）
                    LoginAPI.getInstance().Login(this, phone, code, inviteCode);
                    // The keyboard is hidden only on the login path.
                    BaseCommonUtil.hideKeyBoard(this);
                }
                break;
            case R.id.tv_get_code:
                //再点击获取，再次开启倒计时
                timeCount.start();
                tv_getCode.setBackground(getResources().getDrawable(R.drawable.count_time_shape_bg));
                tv_getCode.setTextColor(getResources().getColor(com.welletix.action.R.color.text_999999));
                if (!TextUtils.isEmpty(aliyunToken)) {
                    LoginAPI.getInstance().getVerifyCode(this, phone, aliyunToken);
                } else {
                    LoginAPI.getInstance().getVerifyCode(this, phone);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Event 1025 is posted before the default back handling finishes the screen.
        EventBus.getDefault().post(new LanvavioSecurityEvent(1025));
        super.onBackPressed();
    }

    /**
     * Static class with a weak reference, so a pending tick does not hold a destroyed activity.
     * Each callback returns early once the activity has been collected.
     */
    static class TimeCount extends CountDownTimer {

        private WeakReference<InputVerifyCodeActivity> activityWR;//避免内存泄露

        int color;

        public TimeCount(InputVerifyCodeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            activityWR = new WeakReference<>(activity);
            // The white text color is read once here and applied in onFinish, which needs no
            // resources lookup for it.
            color = activity.getResources().getColor(com.welletix.action.R.color.white);

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (null == activityWR || null == activityWR.get()) {
                return;
            }
            final InputVerifyCodeActivity activity = activityWR.get();
            activity.tv_getCode.setText("重新获取");
            activity.tv_getCode.setTextColor(color);
            activity.tv_getCode.setBackground(activity.getResources().getDrawable(R.drawable.count_time_shape_2_bg));
            activity.tv_getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (null == activityWR || null == activityWR.get()) {
                return;
            }
            final InputVerifyCodeActivity activity = activityWR.get();
            // Clicking is disabled on every tick, and the label shows whole seconds left: 42500 ms
            // left gives 42500 / 1000 = 42, shown as "42S".
            activity.tv_getCode.setClickable(false);
            activity.tv_getCode.setText(millisUntilFinished / 1000 + "S");
        }
    }

}
