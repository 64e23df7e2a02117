/*
 * A web view screen that shows a guide document. It reads a CommonGuideData from the extra of the
 * same name, loads its pdf path and uses its title as the screen title. The settings allow
 * JavaScript and file access, and pages are read from the cache first, then the network.
 */
package com.ixrelor.area_patient.area_home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrelor.base.BaseWebViewActivity;
import com.albebex.model.CommonGuideData;

@SuppressLint("SetJavaScriptEnabled")
public class PdfViewActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoTitle = false;
        // The extra must be present: a null result fails on the next line.
        CommonGuideData data = (CommonGuideData) getIntent().getSerializableExtra("CommonGuideData");
        mWebView.loadUrl(data.getPdfPath());
        mWebView.requestFocus();
        setTitle(data.getTitle());
    }

    @Override
    protected void customSettingWebView(WebView wv) {
        WebSettings setting = wv.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(true);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

	@Override
	public void webViewFinishLoaded() {
		// super is not called, so the only work done when loading finishes is hiding the progress
		// dialog.
		progressDialog.hide();
	}

    @Override
    public void nativeCallAction(String type, String messageContent) {
        super.nativeCallAction(type, messageContent);
    }
}
