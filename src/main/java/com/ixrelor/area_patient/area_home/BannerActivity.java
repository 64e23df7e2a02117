/*
 * A web view screen that loads the URL from the pageToUrl extra under an empty title. It turns
 * calls from the page into navigation: a forum topic detail call takes the id from its JSON
 * message and opens that topic, and any other type is passed to IntentUtil.startIntent.
 */
package com.ixrelor.area_patient.area_home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.welletix.common.util.IntentUtil;
import com.ixrelor.base.BaseWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class BannerActivity extends BaseWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle("");
		String url = getIntent().getStringExtra("pageToUrl");
		mWebView.loadUrl(url);
		mWebView.requestFocus();
	}

	@Override
	public void webViewFinishLoaded() {
		super.webViewFinishLoaded();
		// The base handling runs first, then the loading dialog is hidden once the page finishes.
		progressDialog.hide();
	}

	@Override
	public void nativeCallAction(String type, String messageContent) {
		super.nativeCallAction(type, messageContent);
		if (type.equals("page-forum-topic-detail")) {
			try {

				JSONObject js = new JSONObject(messageContent);
				String id = js.getString("id");
				// The topic id is added to the type, for example id "42" gives
				// "page-forum-topic-detail-42". If the message is not valid JSON or has no id,
				// nothing is opened.
				type = "page-forum-topic-detail-" + id;
			    Intent intent = IntentUtil.setIntent(type,BannerActivity.this);
			    startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			IntentUtil.startIntent(type, BannerActivity.this);
		}
	}
}
