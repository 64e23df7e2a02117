/*
 * Hosts a ChatFragment inside the main_layout container of the activity_clinic layout and records
 * a "page-advice-list" log entry each time the activity is created.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseActivity;
import com.ixrelor.util.LogUtil;

public class ChatActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView mTvRight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic);
		// The fragment is only added on a fresh start, because after recreation the fragment
		// manager restores the one already added, and adding again would stack a duplicate.
		if (savedInstanceState == null) {
		 ChatFragment clinicFragment = new ChatFragment();
		 getTransaction().add(R.id.main_layout, clinicFragment).show(clinicFragment).commit();
		}

         LogUtil.addLog(context,"page-advice-list");
	}
	
	private FragmentTransaction getTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are handled entirely by BaseActivity.
		super.onClick(v);
	}
}
