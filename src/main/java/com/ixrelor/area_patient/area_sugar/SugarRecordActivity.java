/*
 * Shows blood-sugar records in a local web page: after the page loads, and after each action from
 * the page, it sends readings as JSON with three threshold values through a JavaScript call. An
 * action's parameter carries a date range that selects the readings from SugarDBService.
 */
package com.ixrelor.area_patient.area_sugar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkyslog.LogController;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseWebViewActivity;
import com.ixrelor.database.SugarDBService;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class SugarRecordActivity extends BaseWebViewActivity {

	private List<SugarData> sugarDatas;
	private String startTime;
	private String endTime;
	/**
	 * Matches the strings built in nativeCallAction, which add a time to a yyyy-MM-dd date.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("血糖记录");
		mWebView.loadUrl("file:///android_asset/www/historyform.html");
		mWebView.requestFocus();
	}
	@Override
	public void webViewFinishLoaded() {
		super.webViewFinishLoaded();
		// At first load no range has been chosen, so sugarDatas is still null when sent.
		setData();
	}
	@Override
	public void nativeCallAction(String action, String param) {
		super.nativeCallAction(action, param);
		try {
			// The start date is read from characters 14–23 and the end date from the ten
			// characters ending two before the end, with dots turned into dashes; the times widen
			// the range to whole days.
			startTime = param.substring(14, 24).replace(".", "-")+" 00:00:00";
			endTime = param.substring(param.length()-12, param.length()-2).replace(".", "-")+" 23:59:59";
			sugarDatas = SugarDBService.getInstance(context).showAll();
			sugarDatas = SugarDBService.getInstance(context)
					.show(format.parse(startTime).getTime(),
							format.parse(endTime).getTime());
		} catch (Exception e) {
			// On any failure (null or short param, unparsable date) param is shown as a tip if
			// present, and setData still sends whatever readings were loaded before.
			if(param!=null){
				showTaskTip(param);
			}
			e.printStackTrace();
		}
		setData();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	private void setData(){
		try {
			String jsonDatas = GSON.toJson(sugarDatas);
			String lowLine = OpenActionUtil.find("sugar_lowest");
			String highBeforeLine = OpenActionUtil.find("sugar_highest_befor_eat");
			String highAfterLine = OpenActionUtil.find("sugar_highest_after_eat");
			// Missing thresholds fall back to 4.4, 7.0 and 10.0; data and thresholds go to the
			// page's getData as two quoted strings.
			webViewMethodJS("getData('"+jsonDatas+"','["+(lowLine==null?"4.4":lowLine)+", "+(highBeforeLine==null?"7.0":highBeforeLine)+", "+(highAfterLine==null?"10.0":highAfterLine)+"]')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		LogController.insertLog("page-table");
	}
	
}
