/*
 * Hosts a single ChatFragment in the clinic layout with the top bar hidden. If a restored fragment
 * is already in the container, it is reused. Either way, the fragment is told to show its back
 * image.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseActivity;

public class RecordListActivity extends BaseActivity implements View.OnClickListener{
	public static boolean isWriteSugar = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic);
		findViewById(R.id.rel_top).setVisibility(View.GONE);
		// After a recreation the restored fragment is reused rather than a second one added.
		ChatFragment clinicFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout);
		if (clinicFragment == null) {
			clinicFragment = new ChatFragment();
			getTransaction().add(R.id.main_layout, clinicFragment).show(clinicFragment).commit();
		}
		// Runs for both a new and a restored fragment, so the back image shows after recreation
		// too.
		clinicFragment.setBackImgShow();
	}
	private FragmentTransaction getTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

}
