/*
 * Reads a HealthRecipePojo from the launching intent and passes it to a presenter, which reaches
 * the activity through getActivity to set the toolbar title and load the page into a
 * JavaScript-enabled WebView. onCreate must run iniView before the presenter is used, because
 * setPageDate writes directly to the webview and customToolbar fields.
 */
package com.welletix.jkysim.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welletix.activity.CommonTopActivity;
import com.welletix.im.model.HealthRecipePojo;
import com.welletix.jkysbase.present.BaseActivityPresent;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkysim.R;
import com.welletix.jkyswidget.CustomToolbar;

/**
 * Shows the recipe passed under SELECT_RECIPE_KEY: its title in the toolbar and its recipe page
 * (under the H5 base path, by its id) loaded in the WebView.
 */
public class HealthRecipeDetailActivity extends CommonTopActivity{

    /**
     * Intent extra key; its value must be a Serializable HealthRecipePojo, and when it is absent
     * the WebView stays empty and the toolbar untitled.
     */
    public static final String SELECT_RECIPE_KEY = "selected_recipe";
    WebView webview;
    CustomToolbar customToolbar;
    DetailPresent detailPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthrecipe_detail);
        iniView();
        detailPresent = new DetailPresent(this);

        HealthRecipePojo recipePojo = (HealthRecipePojo) getIntent().getSerializableExtra(SELECT_RECIPE_KEY);
        if(recipePojo != null){
            detailPresent.setPageDate(recipePojo);
        }

    }

    private void iniView() {
        webview = (WebView) findViewById(R.id.wb_main);
        customToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        customToolbar.setBackVisble(true,this);
    }

    /**
     * Static, so it carries no hidden reference to the activity beyond what BaseActivityPresent
     * keeps.
     */
    private static class DetailPresent extends BaseActivityPresent<HealthRecipeDetailActivity> {

        public DetailPresent(HealthRecipeDetailActivity activity) {
            super(activity);
        }

        public void setPageDate(HealthRecipePojo pojo){
            HealthRecipeDetailActivity activity = getActivity();
            // When getActivity yields null the call does nothing.
            if(activity != null){
                activity.customToolbar.setTitle(pojo.getTitle());
                activity.webview.loadUrl(CommonProxyImpl.getCommonProxy().getH5_PATH() + "collection/chufang/index.html?inApp=true&id=" + pojo.getId());
            }

        }

    }
}
