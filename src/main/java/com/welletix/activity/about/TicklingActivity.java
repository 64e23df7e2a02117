/*
 * Runs the feedback form: the user types an opinion and an optional contact number, then submits
 * from the title bar's right button. A text watcher shows the current length as n/200, and
 * initView fills the contact field with the stored doctor mobile when there is one. On submit the
 * text and contact are checked, a loading dialog is shown and AboutAPI sends the request with this
 * activity as listener, so the reply comes back through successResult.
 */
package com.welletix.activity.about;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.util.DoctorUtils;

import java.io.Serializable;

import org.a.a.a_2;

public class TicklingActivity extends BaseSetMainContentViewActivity {
	private EditText opinoin_content;
	private EditText opinoin_lianxi;
	private TextView oponion_num;
	public DrInfoPOJO.DrInfo myinfo;
	/**
	 * Shared instance used only to read the stored doctor info for the contact prefill.
	 */
	private MyInfoUtil infoUtil=MyInfoUtil.getInstance();
	private int contentNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.fragment_main_tickling);
		setTitle("意见反馈");
		TextView submit=getRightView("提交");
		submit.setOnClickListener(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogController.insertLog("page-feedback");
	}

	private void initView() {
		oponion_num= (TextView) findViewById(R.id.oponion_num);
		opinoin_content= (EditText) findViewById(R.id.opinoin_content);
		opinoin_lianxi= (EditText) findViewById(R.id.opinoin_lianxi);
		opinoin_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				contentNum=opinoin_content.getText().length();
				// Only the counter text changes; for example 12 characters show as 12/200.
				oponion_num.setText(contentNum+"/200");
			}
		});
		DrInfoPOJO myInfo= infoUtil.getDrInfo();
		if (myInfo != null) {
			myinfo=myInfo.getMyinfo();
			if (myinfo!= null) {
				String phone=myinfo.getMobile();
				// The mobile is copied into the contact field only when a_2.a(phone) is false and
				// it does not start with "3"; otherwise the field stays as the layout left it.
				if (!a_2.a(phone)&&!phone.startsWith("3")) {
					opinoin_lianxi.setText(phone);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The submit view is the base class's right title button, identified by an id from the
		// com.welletix.logininfo R class.
		if(v.getId() == com.welletix.logininfo.R.id.btn_right_tv){  //提交
			String str = opinoin_content.getText().toString();
			// The text is checked after trimming, but the untrimmed string is passed on;
			// submitOpinion trims it again before sending.
			if(a_2.a(str.trim())){
				Toast.makeText(this, "请输入您的意见", Toast.LENGTH_LONG).show();
			}else{
				submitOpinion(str);
			}
		}
	}

	/***
	 * 提交意见
	 */
	private void submitOpinion(String content) {
		String contact = opinoin_lianxi.getText().toString().trim();
		// The contact is checked with DoctorUtils.isCellphone only when a_2.a(contact) is false;
		// when a_2.a(contact) is true the request is sent without that check.
		if (!a_2.a(contact)&&!DoctorUtils.isCellphone(contact)) {
			Toast("手机号码输入错误。");
			return;
		}
		showLoadDialog();
		// Passing this as the listener makes successResult receive the reply; the returned
		// Disposable is not kept.
		AboutAPI.getInstance().sendServiceOpinion(this, contact,content.trim());
	}

	@Override
	public void successResult(Serializable serializable, String tag, int errorCode, int failedType) {
		super.successResult(serializable, tag, errorCode, failedType);
		// A reply that is not a TicklingPOJO shows the failure toast; a TicklingPOJO with code
		// 2000 thanks the user and closes the screen; one with any other code shows nothing here
		// beyond what super does.
		if(serializable instanceof TicklingPOJO){
			if(((TicklingPOJO) serializable).getCode() == 2000){
				Toast("谢谢您的提议,我们将不断努力改进！");
				finish();
			}
		}else{
			Toast("提交失败,请重试");
		}
	}
}
