/*
 * Screen where the user types the SMS code sent to a phone number, used both for login and for
 * changing the number. onCreate reads phone, aliyunToken, openid and isChangeMobile from the
 * Intent and starts the resend countdown. It then requests a code unless a number change is under
 * way without a token. Responses are told apart by type in successResult. A VerifyCodePOJO decides
 * whether the invite-code row shows, while a LoginPOJO or a ChangeMobilePOJO completes its flow by
 * routing to the "AppMainProvider" provider. TimeCount drives the resend button's text through a
 * weak reference, so the countdown does not keep a finished screen alive.
 */
package com.welletix.logininfo.area_login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.app_model_library.ChangeMobilePOJO;
import com.welletix.app_model_library.LoginPOJO;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.model.MaWeakRequestModel;
import com.welletix.jkyscommon.BaseUtil;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.logininfo.R;
import com.welletix.logininfo.VerifyCodePOJO;
import com.welletix.sailerxwalkview.event.LanvavioSecurityEvent;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class InputVerifyCodeActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
    private TextView mBtnLogin;
    private EditText mEdtCode;
    private String phone;
    private TextView mTvPhone;
    private TextView mTvInviteCode;
    private LinearLayout inviteCodeFL;
    /**
     * Set from the Intent. It switches the button label, hides the invite row, and chooses
     * modifyMobile over Login on submit.
     */
    private boolean isChangeMobile = false;
    private TextView tv_getCode;
    /**
     * Started in onCreate and again on each resend tap. The resend button is unclickable while
     * ticks arrive, so a tap can restart the countdown only after onFinish.
     */
    private TimeCount timeCount;
    private String aliyunToken;
    private KeyValueDBService dbService;
    private String openid;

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

        // A 60 s countdown in 1 s steps, started at once because a code has just been requested,
        // below or, for a number change, by the previous screen. Ticks show whole seconds,
        // truncated, so 59,400 ms remaining reads "59S".
        timeCount = new TimeCount(this, 60 * 1000, 1000);
        timeCount.start();


        if (isChangeMobile) {
            mBtnLogin.setText("提交");
            inviteCodeFL.setVisibility(View.GONE);
        }

        // With a token, the code is requested using it. Without one, only a login requests here,
        // because for a number change ChangeMobileActivity has already sent the code.
        if (!TextUtils.isEmpty(aliyunToken)) {
            LoginAPI.getInstance().getVerifyCode(this, phone, aliyunToken);
        } else if (!isChangeMobile) {
            LoginAPI.getInstance().getVerifyCode(this, phone);
        }

        //设置验证码的按钮
        BaseUtil.UpVerifyCodeBtV(context,mBtnLogin,mEdtCode,4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void successResult(final Serializable result, String errorMsg, int flag, int errorCode) {
        super.successResult(result, errorMsg, flag, errorCode);
        // Code 3160 and any code other than 2000 only show the server message. Code 2000 sets
        // BaseCommonUtil.isRegister to true only when getRegister is "1", with null counting as
        // false. It then routes the result, a weak reference to this activity and the phone to
        // "UserInfoChange" with do set to "login_init".
        if (result instanceof LoginPOJO) {
            LoginPOJO pojo = (LoginPOJO) result;
            if (pojo.getCode() == 3160) {
                Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                hideLoadDialog();
            } else if (pojo.getCode() == 2000) {
                if (pojo.getRegister() != null && pojo.getRegister().equals("1")){
                    BaseCommonUtil.isRegister = true;
                }else {
                    BaseCommonUtil.isRegister = false;
                }

                MaWeakRequestModel requestModel = new MaWeakRequestModel<>();
                requestModel.setDataobj(pojo);
                requestModel.setmWrf(new WeakReference<>(this));
                requestModel.putKeyData("phone", phone);
                try {
                    // A routing failure is only printed, and the load dialog is still hidden
                    // afterwards.
                    LocalRouter.getInstance(MaApplication.getMaApplication()).route(getApplicationContext(),
                            RouterRequestUtil.obtain(getApplicationContext())
                                    .domain(BaseCommonUtil.demain).provider("AppMainProvider").action("UserInfoChange")
                                    .data("do", "login_init")
                                    .reqeustObject(requestModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoadDialog();
            } else {
                Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                hideLoadDialog();
            }
        } else if (result instanceof ChangeMobilePOJO) {
            ChangeMobilePOJO pojo = (ChangeMobilePOJO) result;
            // On success the change is routed with do set to "changemobile_init", carrying no
            // reference to this screen, and the screen closes. In both branches the load dialog is
            // hidden.
            if (pojo.isResultSuccess()) {
                MaWeakRequestModel requestModel = new MaWeakRequestModel<>();
                requestModel.setDataobj(pojo);
                requestModel.putKeyData("phone", phone);
                try {
                    LocalRouter.getInstance(MaApplication.getMaApplication()).route(getApplicationContext(),
                            RouterRequestUtil.obtain(getApplicationContext())
                                    .domain(BaseCommonUtil.demain).provider("AppMainProvider").action("UserInfoChange")
                                    .data("do", "changemobile_init")
                                    .reqeustObject(requestModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                hideLoadDialog();
            } else {
                hideLoadDialog();
            }
        } else if (result instanceof VerifyCodePOJO) {
            VerifyCodePOJO pojo = (VerifyCodePOJO) result;
            // Any code other than 2000 counts as a failed send. It shows a fixed toast and keeps
            // the invite row hidden.
            if (pojo.getCode() != 2000) {
                Toast.makeText(context, "验证码发送失败，请稍候再试", Toast.LENGTH_SHORT).show();
                inviteCodeFL.setVisibility(View.GONE);
            } else {
                // On login, registered == 0 shows the invite-code row and routes an "insert" of
                // "register-nspm" to LogMaProvider. Any other value hides the row.
                if (pojo.getRegistered() == 0 && !isChangeMobile) {
                    inviteCodeFL.setVisibility(View.VISIBLE);
                    try {
                        LocalRouter.getInstance(MaApplication.getMaApplication()).route(getApplicationContext(),
                                RouterRequestUtil.obtain(getApplicationContext())
                                        .domain(BaseCommonUtil.demain).provider("LogMaProvider").action("LogMaAction")
                                        .data("do", "insert")
                                        .reqeustObject("register-nspm"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    inviteCodeFL.setVisibility(View.GONE);
                }
            }
        }else{
            // Any other result type only hides the load dialog.
            hideLoadDialog();
        }
    }

    @Override
    public void errorResult(Serializable result, String errorMsg, int flag, int errorCode) {
        super.errorResult(result, errorMsg, flag, errorCode);
        hideLoadDialog();
        // Error code 4112 closes this screen and posts a LanvavioSecurityEvent with 1024, after
        // the load dialog is hidden.
        if (4112 == errorCode) {
            finish();
            EventBus.getDefault().post(new LanvavioSecurityEvent(1024));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            // Resending restarts the countdown, greys the button and requests a new code, using
            // the token when one was passed in. Unlike onCreate, this also requests a code during
            // a number change.
            timeCount.start();
            tv_getCode.setBackground(getResources().getDrawable(R.drawable.count_time_shape_bg));
            tv_getCode.setTextColor(getResources().getColor(R.color.text_999999));
            if (!TextUtils.isEmpty(aliyunToken)) {
                LoginAPI.getInstance().getVerifyCode(this, phone, aliyunToken);
            } else {
                LoginAPI.getInstance().getVerifyCode(this, phone);
            }
        } else if (id == R.id.btn_login) {
            String code = mEdtCode.getText().toString().trim();
            String inviteCode = mTvInviteCode.getText().toString().trim();
            // An empty code sends nothing and shows no message.
            if (code.isEmpty()) {
                return;
            }
            showLoadDialog();
            // A number change submits the phone and code to modifyMobile. A login also sends the
            // invite-code text, which is read even when its row is hidden.
            if (isChangeMobile) {
                LoginAPI.getInstance().modifyMobile(this, phone, code);
            } else {
                LoginAPI.getInstance().Login(this, phone, code, inviteCode);
                BaseCommonUtil.hideKeyBoard(InputVerifyCodeActivity.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posts a LanvavioSecurityEvent with 1025 before leaving; the 4112 error path posts 1024
        // instead.
        EventBus.getDefault().post(new LanvavioSecurityEvent(1025));
        super.onBackPressed();
    }


    /**
     * Static, so it holds no implicit reference to the activity. Each callback checks the weak
     * reference and does nothing once the activity has been collected.
     */
    static class TimeCount extends CountDownTimer {
        private WeakReference<InputVerifyCodeActivity> activityWR;
        int textColor;

        public TimeCount(InputVerifyCodeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityWR = new WeakReference<InputVerifyCodeActivity>(activity);
            // White is resolved once, at construction, and onFinish applies it to the re-enabled
            // button.
            textColor = activity.getResources().getColor(R.color.white);
        }

        @Override
        public void onFinish() {
            if (activityWR != null && activityWR.get() != null) {
                InputVerifyCodeActivity activity = activityWR.get();
                // Restores the resend button: label, white text, the second background and
                // clickability.
                activity.tv_getCode.setText("重新获取");
                activity.tv_getCode.setTextColor(textColor);
                activity.tv_getCode.setBackground(activity.getResources().getDrawable(R.drawable.count_time_shape_2_bg));
                activity.tv_getCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityWR != null && activityWR.get() != null) {
                InputVerifyCodeActivity activity = activityWR.get();
                // Keeps the button unclickable while counting. CountDownTimer delivers the first
                // tick right after start, so the button locks at once.
                activity.tv_getCode.setClickable(false);
                activity.tv_getCode.setText(millisUntilFinished / 1000 + "S");
            }
        }
    }

}
