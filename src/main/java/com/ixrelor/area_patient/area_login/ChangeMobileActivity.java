/*
 * Lets the user enter a new mobile number and checks it in two steps: it must be 1 plus ten
 * digits, and it must differ from the "number" extra. After a confirm dialog, it asks LoginAPI for
 * a verification code. The number is saved in phone when the button is pressed, and the later
 * confirm step sends that saved value. A successful VerifyCodePOJO result opens
 * InputVerifyCodeActivity and closes this screen.
 */
package com.ixrelor.area_patient.area_login;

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

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseSetMainActivity;
import com.ixrelor.widget.ConfirmDialogView;
import com.ixrelor.widget.MyProgressDialog;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改手机号
 * 
 */
public class ChangeMobileActivity extends BaseSetMainActivity implements
		View.OnClickListener, View.OnTouchListener {
	private EditText mEdtPhone;
	private ConfirmDialogView mDialogView;
 
	private String phone;
	private ImageView mClear;
	private Button mBtnChangeMobile;
	private MyProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("修改手机号");
		setMainContentView(R.layout.activity_mine_change_mobile);
		findViewById(com.welletix.imappend.R.id.img_back);
		mEdtPhone = (EditText) findViewById(R.id.edt_phone);
		mBtnChangeMobile = (Button) findViewById(R.id.btn_get_verify_code);
		mClear = (ImageView) findViewById(R.id.iv_clear);
		mEdtPhone
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Saves the text for afterTextChanged, which runs after this callback and
						// reads temp to choose the clear icon's visibility.
						temp = s;
					

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (temp.length() > 0) {
							mClear.setVisibility(View.VISIBLE);

						}
						if (temp.length() == 0) {
							mClear.setVisibility(View.INVISIBLE);

						}

					}
				

				});
		// This activity is the dialog's listener, so the dialog's tv_ok confirm click arrives in
		// onClick.
		mDialogView = new ConfirmDialogView(context, this);
		mBtnChangeMobile.setOnClickListener(this);
		mClear.setOnClickListener(this);
		progressDialog = MyProgressDialog.creatDialog(this);
		
	}
	private CharSequence temp;
	/**
	 * matches() needs the whole string to fit. "13812345678" passes, while "+8613812345678" or a
	 * 10-digit number fails.
	 */
	public boolean isCellphone(String phoneNum) {
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(phoneNum);
		return matcher.matches();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.welletix.imappend.R.id.img_back:
			onBackPressed();
			break;
		case R.id.iv_clear:
			mEdtPhone.setText("");
			break;
		case R.id.btn_get_verify_code:

			// Saved in the field because the tv_ok branch sends this value later, not the text
			// shown at that moment.
			phone = mEdtPhone.getText().toString().trim();
			// If the extra is missing, number is null and equals returns false, so the sameness
			// check passes.
			String number = getIntent().getStringExtra("number");
			if (!isCellphone(phone)) {

				Toast("手机号码输入错误。");
				break;
			}
			if (phone.equals(number)) {
				Toast("不能修改成一样的手机号码。");
				break;
			}
			if (phoneNumIsRight()) {

				String content = "我们将发送验证码短信到这个号码\n"
						+ mEdtPhone.getText().toString().trim();
				mDialogView.setContent(content, "确认手机号码");
				mDialogView.showAtLocation(mEdtPhone, Gravity.CENTER, 0, 0);

			}

			// Only reached when both checks pass, because each failed check breaks out before this
			// line.
			hideKeyBoard();
			break;
		case com.welletix.imappend.R.id.tv_ok:
			mDialogView.dismiss();
			// Stays visible until successResult or errorResult dismisses it.
			progressDialog.show();
			// The reply comes back through successResult or errorResult, and each of them
			// dismisses the progress dialog.
			LoginAPI.getInstance().getVerifyCode(this, phone);
			break;
		default:
			break;
		}

	}

	private boolean phoneNumIsRight() {
		if (phone.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false so the touch still reaches the view's normal handling after the keyboard is
	 * hidden.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideKeyBoard();
		return false;
	}






	@Override
	public void successResult(final Serializable response,
			String requestMethodName, int order, int resultCode) {
		super.successResult(response, requestMethodName, order, resultCode);
		progressDialog.dismiss();
		// A response of any other type is ignored, although the progress dialog has already been
		// dismissed.
		if (response instanceof VerifyCodePOJO) {
			VerifyCodePOJO pojo = (VerifyCodePOJO)response;
			if (pojo != null && pojo.isResultSuccess()) {
				Intent intent = new Intent(ChangeMobileActivity.this,
						InputVerifyCodeActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("isChangeMobile", true);
				startActivity(intent);
				// Finishing here means Back from the code-entry screen skips this screen.
				finish();
			} else {
				Toast("手机号验证失败");
				
			}

		}
	}

	@Override
	public void errorResult(Serializable response, String requestMethodName, int order, int resultCode) {
		super.errorResult(response, requestMethodName, order, resultCode);
		progressDialog.dismiss();
	}




}
