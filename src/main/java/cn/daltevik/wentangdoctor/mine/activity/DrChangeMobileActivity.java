/*
 * Lets the user enter a new mobile number and request an SMS code for it. A tap on the button
 * checks the number against an 11-digit pattern and against the current number passed in the
 * "number" extra, then shows a confirmation dialog. The activity is also the dialog's click
 * listener, so the dialog's confirm button comes back into onClick, which posts the number to the
 * SMS endpoint. When the response reports success, the verify-code screen opens with the number
 * and a change-mobile flag, and this screen closes. The phone field is set on the button tap and
 * read later by the request and its success handler.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.bean.VerificationCodeBean;
import cn.daltevik.wentangdoctor.accout.login.activity.ChangeMobileNumByVerifyCodeActivity;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.common.network.NetworkObserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.welletix.utils.TrackerController;
import com.welletix.widget.ConfirmDialogView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.http.ZyHttp;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrChangeMobileActivity extends BaseSetMainContentViewActivity implements View.OnClickListener, View.OnTouchListener {

    private EditText mEdtPhone;
    private Button mBtnChangeMobile;

    /**
     * Holds the latest text from onTextChanged, which afterTextChanged reads to show or hide the
     * clear icon.
     */
    private CharSequence temp;
    private ImageView mClear;
    private ConfirmDialogView mDialogView;
    /**
     * Set when the button is tapped and read later by the SMS request and its success handler, so
     * the confirm path depends on the button tap running first.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改手机号");
        setMainContentView(R.layout.activity_mine_change_mobile);
        mEdtPhone = findViewById(R.id.edt_phone);
        mBtnChangeMobile = findViewById(R.id.btn_get_verify_code);
        mClear = findViewById(R.id.iv_del);
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Non-empty text shows the clear icon; empty text hides it with INVISIBLE, so it
                // keeps its space in the layout.
                if (temp.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                }
                if (temp.length() == 0) {
                    mClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The activity is passed as the dialog's listener, so a tap on the dialog's confirm button
        // reaches the tv_ok case in onClick.
        mDialogView = new ConfirmDialogView(context, this);
        mBtnChangeMobile.setOnClickListener(this);
        mClear.setOnClickListener(this);
    }

    /**
     * matches() must cover the whole string: a 1 followed by exactly ten digits. For example
     * "13800000000" passes, while a 10-digit string, a string with a space inside or one with a
     * "+86" prefix fails.
     */
    public boolean isCellphone(String str) {
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_get_verify_code:
                // Trimmed first, so spaces typed around the number do not fail the pattern check.
                phone = mEdtPhone.getText().toString().trim();
                // When the extra is absent this is null, and equals(null) is false, so only the
                // pattern check can reject the input.
                String number = getIntent().getStringExtra("number");
                if (!isCellphone(phone)) {
                    ZernToast.showToast("手机号码输入错误。");
                    return;
                } else if (phone.equals(number)) {
                    ZernToast.showToast("不能修改成一样的手机号码。");
                    return;
                }
                else if (!phone.isEmpty()){
                    String content= "我们将发送验证码短信到这个号码\n"+mEdtPhone.getText().toString().trim();
                    mDialogView.setContent(content, "确认手机号码");
                    mDialogView.showAtLocation(mEdtPhone, Gravity.CENTER, 0, 0);
                }
                // The keyboard is hidden only when the dialog was shown; the two early returns
                // leave it open.
                BaseCommonUtil.hideKeyBoard(this);
                break;
            case R.id.iv_del:
                mEdtPhone.setText("");
                break;
            // The confirm button's id comes from the IM SDK's resources, because the button
            // belongs to the shared dialog layout.
            case com.welletix.doctor.im.sdk.R.id.tv_ok:
                TrackerController.pushEvent("zyys-click-mycenter-phone-yzm");
                // The dialog is dismissed before the request starts, so only the loading dialog
                // stays on screen while it runs.
                mDialogView.dismiss();
                getChangeMobileVerifyCode();
                break;
        }
    }

    /**
     * Sends the saved phone as a JSON body with "mobile" and "os" set to "2". A loading dialog is
     * shown from subscription until the stream ends either way. The response string is parsed with
     * Gson into BaseResponse<VerificationCodeBean> before NetworkObserver splits the outcome into
     * success or failure.
     */
    private void getChangeMobileVerifyCode(){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        paramsMap.put("os", "2");
        ZyHttp.POST("api/doctorInfo/1.0/send_sms_code_no_check")
                .setJson(new Gson().toJson(paramsMap))//上传json字符串
                .toObservable()
                .doOnSubscribe(disposable -> showLoadDialog())
                .doFinally(this::hideLoadDialog)
                .map(new Function<String, BaseResponse<VerificationCodeBean>>() {
                    @Override
                    public BaseResponse<VerificationCodeBean> apply(String s) throws Exception {
                        return new Gson().fromJson(s, new TypeToken<BaseResponse<VerificationCodeBean>>() {
                        }.getType());
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NetworkObserver<VerificationCodeBean>() {
                    @Override
                    public void onFail(BaseErrorBean errorBean) {
                        ZernToast.showToast(errorBean.getMessage());
                    }

                    @Override
                    public void onSuccessful(VerificationCodeBean verificationCodeBean) {
                        // The next screen opens only when the bean reports success; any other
                        // successful response does nothing and shows no message.
                        if(verificationCodeBean.isIsSuccess()){
                            Intent intent=new Intent(DrChangeMobileActivity.this,ChangeMobileNumByVerifyCodeActivity.class);
                            intent.putExtra("phone",phone);
                            intent.putExtra("isChangeMobile",true);
                            startActivity(intent);
                            // Finishing here means that Back on the verify-code screen does not
                            // return to this one.
                            finish();
                        }
                    }
                });

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseCommonUtil.hideKeyBoard(this);
        return false;
    }
}
