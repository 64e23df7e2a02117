/*
 * Web screen that loads content in a WebView behind a loading dialog and lets the page call into
 * the app by navigating to URLs that start with native-call:. Such a URL is split on '#'; the
 * third piece is the method name and the fourth its value. Built-in names show or dismiss the
 * dialog or a toast, and any other name goes to nativeCallAction for subclasses. flag records
 * whether the last intercepted navigation was a native call, and webViewMethodJS runs JavaScript
 * only when it was not.
 */
package com.ixrelor.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.widget.MyProgressDialog;

public class BaseWebViewNoTitleActivity extends BaseSetMainActivity {
    public WebView mWebView;
    /**
     * Each name below is compared for exact equality with the third '#'-piece of the URL, not as a
     * prefix.
     */
    public static String nativeCall = "native-call:";
    public static String nativeCallLog = "log:";
    public static String nativeCallAlert = "alert::";
    public static String nativeCallLoading = "loading:";
    public static String nativeCallLoaded = "loaded:";
    public static String nativeCallToastSuccess = "toastsuccess:";
    public static String nativeCallToastError = "toasterror:";

    public MyProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the title-bar layout set by super.onCreate, so the title views found there
        // are no longer on screen though their fields still point at them.
        setContentView(R.layout.activity_webview);
        progressDialog = MyProgressDialog.creatDialog(this);
        // Shown before loading begins and dismissed in onPageFinished.
        progressDialog.show();
        mWebView = (WebView) findViewById(com.welletix.jkysim.R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
                webViewFinishLoaded();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // E.g. "native-call:#x#toastsuccess:#Saved" splits into four pieces, giving method
                // toastsuccess: and value "Saved"; with fewer than three pieces methodName stays
                // empty and falls through to nativeCallAction.
                if (url.indexOf(nativeCall) == 0) {
                    String urlArray[] = url.split("#");
                    String methodName = "";
                    String value = "";
                    if (urlArray.length > 2) {
                        methodName = urlArray[2];
                        if (urlArray.length > 3) {
                            value = urlArray[3];
                        }
                    }
                    if (methodName.equals(nativeCallAlert)) {

                    } else if (methodName.equals(nativeCallLoading)) {
                        progressDialog.show();
                    } else if (methodName.equals(nativeCallLoaded)) {
                        progressDialog.dismiss();
                    } else if (methodName.equals(nativeCallLog)) {
                    } else if (methodName.equals(nativeCallToastSuccess)) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showTaskTip(value);
                    } else if (methodName.equals(nativeCallToastError)) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showTaskTip(value);
                    } else {
                        nativeCallAction(methodName, value);
                    }
                    flag = false;
                    // Returning true stops the WebView from navigating to the native-call URL
                    // itself.
                    return true;
                } else {
                    flag = true;
                    // Any other URL keeps default loading and marks flag true.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The app-private database directory is used as the geolocation database path below.
        String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        mWebView.requestFocus();
    }

    // 由子类处理页面发来的native-call动作
    public void nativeCallAction(String methodName, String params) {
    }

    /**
     * False by default, so webViewMethodJS works before any navigation has been intercepted.
     */
    private boolean flag;

    public void webViewMethodJS(String function) {
        if (!flag) {
            // Loading a javascript: URL runs the given text, e.g. "refresh()", in the current
            // page.
            mWebView.loadUrl("javascript:" + function);
        }
    }

    /**
     * Called after each onPageFinished and after the loading dialog is dismissed; empty here for
     * subclasses to override.
     */
    public void webViewFinishLoaded() {
    }
}
