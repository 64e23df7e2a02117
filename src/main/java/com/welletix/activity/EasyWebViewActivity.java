/*
 * Shows the page named by the intent's "url" and "title" extras in a web view and reacts to
 * actions sent from the page. Each action first goes through showShare, which, for "share", keeps
 * the payload and shows a right-hand "分享" button. A forum-topic action opens that topic by its
 * JSON id, and every other action is passed to IntentUtil.startIntent. Tapping the button parses
 * the stored payload into SharePojo and opens a SharePopupWindow. Back steps through the web
 * history before leaving the activity.
 */
package com.welletix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import cn.daltevik.wentangdoctor.lanvavio.SharePojo;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysopenframework.SharePopupWindow;
import com.welletix.logininfo.R;
import com.ixrelor.base.BaseWebViewActivity;

import org.a.a.a_2;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

@SuppressLint("SetJavaScriptEnabled")
public class EasyWebViewActivity extends BaseWebViewActivity {

    String url;
    private String param;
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
        showShare(action, param);
        if (action.equals("page-forum-topic-detail")) {
            try {
                // For example, a param of {"id":"42"} starts the intent built for
                // "page-forum-topic-detail-42". A param without an id throws a JSONException,
                // which is printed, and nothing opens.
                String str = new JSONObject(param).getString("id");
                Intent intent = IntentUtil.setIntent(action + "-" + str, this);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else
            IntentUtil.startIntent(action, this);
    }

    private void showShare(String action, String param) {
        if(action .equals("share")){
            // A null param leaves any earlier payload and the button unchanged.
            if (!(param == null)) {
                this.param = param;
                getRightView("分享").setOnClickListener(this);
            }

        }
    }

    @Override
    public void webViewFinishLoaded() {
        super.webViewFinishLoaded();
        hideLoadDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right_tv:// 分享
                handleShare(param);
                break;
            default:
                break;
        }
    }

    /**
     * The first branch whose check passes wins, in the order image data, image URL, then no image.
     * If parsing gives null, no new popup is built. shareUtil may still hold one from an earlier
     * tap, which then gets the tracking prefix again.
     */
    private void handleShare(String param2) {
        Type type = new TypeToken<SharePojo>(){}.getType();
        SharePojo data = GSON.fromJson(param2, type);
        if (data!=null&&!a_2.a(data.getImageData())) {
            shareUtil = new SharePopupWindow(this, data.getLink(),
                    data.getTitle(), data.getDesc(),data.getImageData(), data.getEventKey());
            shareUtil.showSharePop(mWebView);
        } else if(data!=null&&!a_2.a(data.getImageUrl())){
            shareUtil = new SharePopupWindow(this, data.getLink(),
                    data.getTitle(), data.getDesc(),data.getImageUrl(), data.getEventKey());
            shareUtil.showSharePop(mWebView);
        }else if(data!=null){
            shareUtil = new SharePopupWindow(this, data.getLink(),
                    data.getTitle(), data.getDesc(), data.getEventKey());
            shareUtil.showSharePop(mWebView);
        }
        // The tracking prefix is built from the page URL this activity loaded, not from the shared
        // link.
        if(shareUtil!=null)
            shareUtil.setMaiDianCanSu("event-banner-share-"+url+"-");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the web view has history, so the activity closes only from the
        // first page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
