/*
 * Shows the bind-phone screen, with only a title and a layout set on top of BaseSetMainActivity.
 */
package com.ixrelor.area_patient.area_login;

import android.os.Bundle;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseSetMainActivity;

public class BoundPhoneActivity extends BaseSetMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("绑定手机号");
		setMainContentView(R.layout.activity_login_bound_phone);
	}

}
