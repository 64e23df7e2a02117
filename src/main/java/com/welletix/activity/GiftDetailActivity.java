/*
 * Shows a gift's detail page in the inherited web view, but only loads it once the user's coin
 * balance has arrived. onCreate sets a title-tracking web client, reads the page url, gift id and
 * coin cost from the intent, reads the verification status from cached doctor info, and requests
 * coin bills with this activity as listener. successResult appends token, uid, balance, gift id,
 * status and cost to the url as query parameters and loads it. Actions raised by the page arrive
 * in nativeCallAction: one opens order history and closes this screen, another writes the body to
 * the log.
 */
package com.welletix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkyslog.LogController;
import com.ixrelor.area_doctor.area_main.DoctorAPI;
import com.ixrelor.area_patient.area_mine.DTMyCoinPOJO;
import com.ixrelor.base.BaseWebViewActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;

import java.io.Serializable;

@SuppressLint("SetJavaScriptEnabled")
public class GiftDetailActivity extends BaseWebViewActivity{

	private String url;
	private MyInfoUtil mInfoUtil;
	long giftId;
	int giftCoin;//礼品兑换所需的金币
	/**
	 * Stays -1 when no cached doctor info exists, and is then sent as status=-1.
	 */
	int status=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebChromeClient wc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				GiftDetailActivity.this.setTitle(title);
			}
		};
		mWebView.setWebChromeClient(wc);
		mInfoUtil = MyInfoUtil.getInstance();
		// The page is not loaded here; loading happens only when this request's DTMyCoinPOJO
		// result reaches successResult with a success flag.
		DoctorAPI.getInstance().getCoinBills(this,TimeUtil.getCurrentTime(), 1);
		DrInfoPOJO pojo=mInfoUtil.getDrInfo();
		if(pojo != null)
		{
			status=pojo.getVerify().getStatus();
		}
		url = getIntent().getStringExtra("url");
		giftId=getIntent().getIntExtra("giftId", -1);
		giftCoin=getIntent().getIntExtra("giftCoin", -1);
		mWebView.requestFocus();
	}

	@Override
	public void successResult(Serializable data, String apiName, int requestCode,
			int param) {
		super.successResult(data, apiName, requestCode, param);
		if(data instanceof DTMyCoinPOJO)
		{
			DTMyCoinPOJO pojo = (DTMyCoinPOJO) data;
			if(pojo.isResultSuccess()) {
				String token = BaseCommonUtil.getOldToken();
				long uid = BaseCommonUtil.getUid();
				//status 判断是否已认证
				//coin 判断金币是否足够兑换某商品
				url = url + "?token=" + token + "&uid=" + uid + "&coin="+ pojo.getBalance() + "&giftId=" +giftId + "&status="+status +"&storeCoin="+giftCoin;
				mWebView.loadUrl(url);
				mWebView.requestFocus();
				mWebView.requestFocusFromTouch();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void webViewFinishLoaded() {
		super.webViewFinishLoaded();
		// The progress dialog comes from the base class and is hidden once the page finishes
		// loading.
		progressDialog.hide();
	}
	
	@Override
	public void nativeCallAction(String action, String body) {
		super.nativeCallAction(action, body);
		if(action.equals("app_gift_order"))
		{
			//兑换记录
			Intent intent = new Intent(this, OrderHistoryActivity.class);
			startActivity(intent);
			// Closing this screen means going back from order history skips the gift detail.
			finish();
		}
		else if (action.equals("total")) {
			LogController.insertLog(body);
		}
	}
}
