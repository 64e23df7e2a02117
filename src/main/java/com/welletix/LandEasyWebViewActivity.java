/*
 * Web page screen that loads the url and title passed in its intent and reacts to actions raised
 * by the page. A share action stores its JSON parameter and sets up a right-hand button; clicking
 * that button parses the JSON into a SharePojo and opens a share popup. The back key walks back
 * through the web history before it leaves the screen.
 */
package com.welletix;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import cn.daltevik.wentangdoctor.lanvavio.SharePojo;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysopenframework.SharePopupWindow;
import com.welletix.logininfo.R;
import com.ixrelor.base.BaseWebViewActivity;

import org.a.a.StringUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class LandEasyWebViewActivity extends BaseWebViewActivity {
    SharePopupWindow shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
        mWebView.requestFocus();
    }

    @Override
    public void nativeCallAction(String action, String param) {
        super.nativeCallAction(action, param);
        // showShare runs first for every action, and any action other than the topic detail one,
        // share included, is still passed to IntentUtil.startIntent.
        showShare(action, param);
        if (action.equals("page-forum-topic-detail")) {
            try {
                // The target name is built from the JSON id, so param {"id":"42"} gives
                // page-forum-topic-detail-42; if the JSON cannot be parsed or has no id, only the
                // stack trace is printed.
                startActivity(IntentUtil.setIntent("page-forum-topic-detail-" + new JSONObject(param).getString("id"), this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            IntentUtil.startIntent(action, this);
        }
    }

    private void showShare(String action, String param) {
        if (action.equals("share")) {
            // A null param sets up no button and keeps any earlier param.
            if (param != null) {
                this.param = param;
                getRightView("分享").setOnClickListener(this);
            }
        }
    }

    String url;

    @Override
    public void webViewFinishLoaded() {
        super.webViewFinishLoaded();
        hideLoadDialog();
    }

    private String param;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_right_tv) {
            handleShare(param);
        }
    }

    private void handleShare(String param) {
        SharePojo pojo = GSON.fromJson(param, new TypeToken<SharePojo>() {
        }.getType());
        // Image data is preferred over an image URL, and when both are empty the popup is opened
        // without an image.
        if (pojo != null && !StringUtil.isEmpty(pojo.getImageData())) {
            shareUtil = new SharePopupWindow(LandEasyWebViewActivity.this, pojo.getLink(), pojo.getTitle(), pojo.getDesc(), pojo.getImageData(), pojo.getEventKey());
            shareUtil.showSharePop(mTvRight);
        } else if (pojo != null && !StringUtil.isEmpty(pojo.getImageUrl())) {
            shareUtil = new SharePopupWindow(LandEasyWebViewActivity.this, pojo.getLink(), pojo.getTitle(), pojo.getDesc(), pojo.getImageUrl(), pojo.getEventKey());
            shareUtil.showSharePop(mTvRight);
        } else if (pojo != null) {
            shareUtil = new SharePopupWindow(LandEasyWebViewActivity.this, pojo.getLink(), pojo.getTitle(), pojo.getDesc(), pojo.getEventKey());
            shareUtil.showSharePop(mTvRight);
        }
        // The tracking string wraps the page url, so a url of p gives event-banner-share-p-.
        if (shareUtil != null)
            shareUtil.setMaiDianCanSu("event-banner-share-" + url + "-");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
