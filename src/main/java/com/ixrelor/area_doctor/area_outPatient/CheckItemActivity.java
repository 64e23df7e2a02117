/*
 * Shows a list screen titled from the "titleMsg" intent extra, with a right-hand header view
 * labelled "确定" whose tap closes the screen; the list is filled through a CheckItemAdapter built
 * in onCreate.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseSetMainActivity;

import java.util.List;

public class CheckItemActivity extends BaseSetMainActivity {
	private CheckItemAdapter checkItemAdapter;
	private String titleMsg;
	private List<String> datas;
	private ListView lvImport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_import);
		// getStringExtra gives null when the launching intent carries no "titleMsg" extra.
		titleMsg = getIntent().getStringExtra("titleMsg");
		setTitle(titleMsg);
		// Registers this activity as the listener, so taps on the right view reach onClick below.
		getRightView("确定").setOnClickListener(this);
		lvImport = (ListView) findViewById(R.id.import_listView);
		checkItemAdapter = new CheckItemAdapter(context, datas);
		lvImport.setAdapter(checkItemAdapter);
	}

	@Override
	public void onClick(View v) {
		// Calling the base handler first keeps its own click handling for other views.
		super.onClick(v);
		if(v==mTvRight){
			finish();
		}
	}
}
