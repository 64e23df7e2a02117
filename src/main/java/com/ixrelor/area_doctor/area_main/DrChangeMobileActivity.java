/*
 * Collects a new mobile number, checks it, confirms it in a dialog, then requests an SMS
 * verification code and passes the number on to InputVerifyCodeActivity. Pressing the get-code
 * button validates the trimmed input against the phone pattern and against the current number from
 * the "number" extra, and stores it in phone. The confirm button's click (tv_ok) dismisses the
 * dialog, shows the progress dialog and calls LoginAPI.getVerifyCode with that stored phone. The
 * reply comes back through successResult or errorResult, and both close the progress dialog.
 */
package com.ixrelor.area_doctor.area_main;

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

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.logininfo.VerifyCodePOJO;
import com.welletix.logininfo.area_login.InputVerifyCodeActivity;
import com.welletix.logininfo.area_login.LoginAPI;
import com.ixrelor.widget.ConfirmDialogView;
import com.ixrelor.widget.MyProgressDialog;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrChangeMobileActivity extends BaseSetMainContentViewActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Built with this activity as its listener; the tv_ok case in onClick handles its confirm
     * step.
     */
    private ConfirmDialogView mDialogView;
    private Button mBtnChangeMobile;
    private EditText mEdtPhone;
    /**
     * Trimmed number saved when the get-code button is pressed. The request and successResult both
     * reuse it, so the number sent on is the one the user confirmed.
     */
    private String phone;
    private ImageView mClear;
    /**
     * Last text seen by onTextChanged, read back in afterTextChanged to decide the clear icon's
     * visibility.
     */
    private CharSequence currentText;
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改手机号");
        setMainContentView(R.layout.activity_mine_change_mobile);

        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mBtnChangeMobile = (Button) findViewById(R.id.btn_get_verify_code);
        mClear = (ImageView) findViewById(R.id.iv_clear);

        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field shows the clear icon. An empty one makes it INVISIBLE, which
                // keeps its layout space rather than collapsing it.
                if (currentText.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                }
                if (currentText.length() == 0) {
                    mClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        mDialogView = new ConfirmDialogView(context, this);

        mBtnChangeMobile.setOnClickListener(this);
        mClear.setOnClickListener(this);

        progressDialog = MyProgressDialog.creatDialog(this);
    }

    /**
     * matches() must cover the whole string: a '1' followed by exactly ten digits, eleven in all.
     * For example "12345678901" passes, while "1234567890" (ten digits) and anything with spaces
     * or a '+' fail.
     */
    public boolean isCellphone(String cellphone) {
        String CELLPHONE_PATTERN = "1[0-9]{10}";
        Pattern p1 = Pattern.compile(CELLPHONE_PATTERN);
        Matcher m = p1.matcher(cellphone);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_clear:
                mEdtPhone.setText("");
                break;
            case R.id.btn_get_verify_code:
                // Trimmed so stray leading or trailing spaces do not fail the pattern.
                phone = mEdtPhone.getText().toString().trim();
                // The current number passed in by the caller. If the extra is absent it is null,
                // phone.equals(null) is false, and the same-number check lets the input through.
                String number = getIntent().getStringExtra("number");
                if (!isCellphone(phone)) {
                    Toast("手机号码输入错误。");
                    return;
                }
                if (phone.equals(number)) {
                    Toast("不能修改成一样的手机号码。");
                    return;
                }

                if (phoneNumIsRight()) {
                    String content = "我们将发送验证码短信到这个号码\n" + mEdtPhone.getText().toString().trim();
                    mDialogView.setContent(content, "确认手机号码");
                    mDialogView.showAtLocation(mEdtPhone, Gravity.CENTER, 0, 0);
                }
                // Reached only when both checks pass, so the keyboard is hidden while the confirm
                // dialog shows.
                BaseCommonUtil.hideKeyBoard(this);
                break;
            // The confirm button's id comes from another module's R class. It sends the request
            // for the phone stored by the earlier button press.
            case com.welletix.common_ptdt.R.id.tv_ok:
                mDialogView.dismiss();
                progressDialog.show();
                LoginAPI.getInstance().getVerifyCode(this, phone);
                break;
        }
    }

    @Override
    public void successResult(Serializable response, String api, int resultCode, int type) {
        // The progress dialog is dismissed first, for any reply, before the response type is
        // checked.
        super.successResult(response, api, resultCode, type);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // instanceof is also false for null, so other replies and null responses only close the
        // progress dialog.
        if (!(response instanceof VerifyCodePOJO)) return;
        VerifyCodePOJO pojo = (VerifyCodePOJO) response;
        if (pojo != null && pojo.isResultSuccess()) {
            Intent intent = new Intent(this, InputVerifyCodeActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("isChangeMobile", true);
            startActivity(intent);
            // finish() removes this screen, so going back from the code-entry screen does not
            // return here.
            finish();
        } else {
            Toast("手机号验证失败");
        }
    }

    @Override
    public void errorResult(Serializable response, String api, int resultCode, int type) {
        // Only the progress dialog is closed. The screen stays open so the user can press the
        // button again.
        super.errorResult(response, api, resultCode, type);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private boolean phoneNumIsRight() {
        return !phone.isEmpty();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseCommonUtil.hideKeyBoard(this);
        return false;
    }
}
