/*
 * Shows one recipe's H5 page in a WebView with JavaScript and multiple windows enabled. onCreate
 * sets the layout and looks up views before DetailPresent handles the Serializable recipe extra
 * under SELECT_RECIPE_KEY. With a recipe, it sets the toolbar title and loads the same H5 URL the
 * list screen builds. Without one, a fixed external page is loaded instead.
 */
package com.welletix.imappend.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welletix.api.gw.model.resp.HealthRecipePojo;
import com.welletix.imappend.R;
import com.welletix.imappend.present.BaseActivityPresent;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.proxy.AppImpl;

public class HealthRecipeDetailActivity extends BaseTopActivity{


    public static final String SELECT_RECIPE_KEY = "selected_recipe";
    WebView webview;
    CustomToolbar customToolbar;
    DetailPresent detailPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthrecipe_detail);
        // iniView must run before the recipe is applied, because setPageDate writes to the toolbar
        // and WebView that iniView looks up.
        iniView();
        detailPresent = new DetailPresent(this);
        HealthRecipePojo selectedRecipeData = (HealthRecipePojo) getIntent().getSerializableExtra(SELECT_RECIPE_KEY);
        if (selectedRecipeData != null){
            detailPresent.setPageDate(selectedRecipeData);
        }else {
            webview.loadUrl("http://blog.example/article/details/50607078");
        }
    }

    private void iniView(){
        webview = (WebView) (WebView)findViewById(R.id.wb_main);
        customToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        customToolbar.setBackVisble(true,HealthRecipeDetailActivity.this);
    }

    private static class DetailPresent extends BaseActivityPresent<HealthRecipeDetailActivity>{

        public DetailPresent(HealthRecipeDetailActivity tActivity) {
            super(tActivity);
        }

        public void setPageDate(HealthRecipePojo recipeData) {
            HealthRecipeDetailActivity activity = getActivity();
            // Skips the update when the activity is no longer held, so nothing is loaded after it
            // is gone.
            if (activity != null){
                activity.customToolbar.setTitle(recipeData.getTitle());
                activity.webview.loadUrl(AppImpl.getAppRroxy().getH5_PATH() + "collection/chufang/index.html?inApp=true&id=" + recipeData.getId());
            }

        }
    }
}
