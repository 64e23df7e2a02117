/*
 * Screen where the user enters a new phone number before a code is sent to it. The Intent extra
 * "number" holds the current number. onClick rejects input that is not 1 followed by ten digits,
 * or that equals the current number, and otherwise asks for confirmation in a dialog. Confirming
 * shows a progress dialog and requests a code from LoginAPI, whose answer arrives in successResult
 * or errorResult. On success, the number is passed to InputVerifyCodeActivity with isChangeMobile
 * set, and this screen closes.
 */
package com.welletix.logininfo.area_login;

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

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.logininfo.R;
import com.welletix.logininfo.VerifyCodePOJO;
import com.ixrelor.widget.ConfirmDialogView;
import com.ixrelor.widget.MyProgressDialog;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * 修改手机号
 */
public class ChangeMobileActivity extends BaseSetMainContentViewActivity implements View.OnClickListener,
        View.OnTouchListener {

    private EditText mEdtPhone;
    private Button mBtnChangeMobile;
    private ImageView mClear;
    /**
     * Holds the last text seen by onTextChanged, which afterTextChanged reads to toggle the clear
     * icon.
     */
    private CharSequence temp;
    private ConfirmDialogView mDialogView;
    private MyProgressDialog progressDialog;
    /**
     * Set when the send button is pressed, then reused when the dialog is confirmed and when the
     * next screen is started.
     */
    private String phone;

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
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear icon. Empty text hides it but keeps its space,
                // because INVISIBLE is used rather than GONE.
                if (temp.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                }
                if (temp.length() == 0) {
                    mClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Built with this activity, whose onClick handles tv_ok by dismissing this dialog and
        // requesting the code.
        mDialogView = new ConfirmDialogView(context, this);

        mBtnChangeMobile.setOnClickListener(this);
        mClear.setOnClickListener(this);

        progressDialog = MyProgressDialog.creatDialog(this);
    }

    /**
     * 判断手机号码
     *
     * @param cellphone 手机号码
     * @return 是否为1开头的11位数字
     */
    public boolean isCellphone(String cellphone) {
        // matches needs the whole string to fit, so "10000000000" passes, while "100000000000" (12
        // digits) and "20000000000" (wrong first digit) fail.
        String regex = "1[0-9]{10}";
        Pattern p = Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(cellphone);
        boolean isMatch = m.matches();
        if (isMatch) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_verify_code) {
            phone = mEdtPhone.getText().toString().trim();
            // The current number comes from the starting Intent. equals returns false when the
            // extra is absent, so a missing extra never blocks the change.
            String number = getIntent().getStringExtra("number");
            if (!isCellphone(phone)) {
                Toast("手机号码输入错误。");
                return;
            }
            if (phone.equals(number)) {
                Toast("不能修改成一样的手机号码。");
                return;
            }
            // The confirmation dialog repeats the trimmed input and is centred over the field. The
            // keyboard is hidden afterwards either way.
            if (phoneNumIsRight()) {
                String pre = "我们将发送验证码短信到这个号码\n";
                String content = pre + mEdtPhone.getText().toString().trim();
                mDialogView.setContent(content, "确认手机号码");
                mDialogView.showAtLocation(mEdtPhone, Gravity.CENTER, 0, 0);
            }
            BaseCommonUtil.hideKeyBoard(this);
        } else if (id == R.id.tv_ok) {
            // The progress dialog stays up until successResult or errorResult dismisses it.
            mDialogView.dismiss();
            progressDialog.show();
            LoginAPI instance = LoginAPI.getInstance();
            // The result comes back through successResult, or errorResult when the request fails.
            instance.getVerifyCode(this, phone);
        } else if (id == R.id.iv_clear) {
            mEdtPhone.setText("");
        }
    }

    @Override
    public void successResult(Serializable result, String errorMsg, int flag, int errorCode) {
        super.successResult(result, errorMsg, flag, errorCode);
        progressDialog.dismiss();
        // Only a VerifyCodePOJO is acted on. A successful one forwards the number and
        // isChangeMobile, which makes the next screen skip its own code request and submit a
        // number change instead of a login. finish keeps this screen out of the back stack.
        if (result instanceof VerifyCodePOJO) {
            VerifyCodePOJO pojo = (VerifyCodePOJO) result;
            if (pojo != null && pojo.isResultSuccess()) {
                Intent intent = new Intent(this, InputVerifyCodeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("isChangeMobile", true);
                startActivity(intent);
                finish();
            } else {
                Toast("手机号验证失败");
            }
        }
    }

    @Override
    public void errorResult(Serializable result, String errorMsg, int flag, int errorCode) {
        super.errorResult(result, errorMsg, flag, errorCode);
        progressDialog.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard and returns false so the touch still reaches the view's own handling.
        BaseCommonUtil.hideKeyBoard(this);
        return false;
    }

    /**
     * 检查手机号码是否为正确的手机号码（仅作简单的非空考量）
     *
     * @return 手机号码是否正确
     */
    private boolean phoneNumIsRight() {
        // Checks only that phone is not empty. It is called after onClick has assigned phone.
        String phoneNum = phone;
        return !phoneNum.isEmpty();
    }
}
