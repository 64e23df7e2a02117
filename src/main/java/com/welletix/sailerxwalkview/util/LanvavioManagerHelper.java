package com.welletix.sailerxwalkview.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welletix.jkysbase.JkysLog;
import com.welletix.sailerxwalkview.action.ActionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The web container's set-up: the app's LanvavioProxyHelper (given as the app starts), the open web views
 * (newest last), and the bridge object pages call: window.LanvavioNative.jsCallAndroidMethod(
 * '{"action":…,"param":…,"callbackId":…}').
 */
public class LanvavioManagerHelper {

    public static final String JS_INTERFACE_NAME = "LanvavioNative";
    private static final String TAG = "LanvavioManagerHelper";
    private static final LanvavioManagerHelper INSTANCE = new LanvavioManagerHelper();

    /** Whether the user agreed to the privacy policy; until then pages may not record events. */
    public boolean hasPrivacy;

    private LanvavioProxyHelper lanvavioProxyHelper;
    private final List<WebView> webKits = new ArrayList<>();

    public static LanvavioManagerHelper getInstance() {
        return INSTANCE;
    }

    public void initWebViewConfig(Context context, LanvavioProxyHelper proxyHelper) {
        this.lanvavioProxyHelper = proxyHelper;
    }

    public LanvavioProxyHelper getLanvavioProxyHelper() {
        return lanvavioProxyHelper;
    }

    public List<WebView> getWebKits() {
        return webKits;
    }

    /** Makes webView a page of the container in activity: settings, user agent and the bridge. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setUpWebView(final Activity activity, final WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        if (lanvavioProxyHelper != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + lanvavioProxyHelper.getUserAgent());
        }
        webView.addJavascriptInterface(new WebViewJSInterface() {
            @JavascriptInterface
            @Override
            public String jsCallAndroidMethod(String msg) {
                activity.runOnUiThread(() -> handleJsCall(activity, webView, msg));
                return "";
            }
        }, JS_INTERFACE_NAME);
        webKits.add(webView);
    }

    public void removeWebView(WebView webView) {
        webKits.remove(webView);
    }

    /** Reads a page's call and hands it to the action handlers. */
    public boolean handleJsCall(Activity activity, WebView webView, String msg) {
        try {
            JSONObject call = new JSONObject(msg);
            Object param = call.opt("param");
            return ActionManager.dispatch(call.optString("action"), param == null ? "" : param.toString(),
                    activity, webView, call.optString("callbackId"));
        } catch (Exception e) {
            JkysLog.e(TAG, "bad call from page: " + msg);
            return false;
        }
    }

    /** A link the page follows: it is loaded in the same view; the new page is logged. */
    public void openNewPageProcess(WebView webView, String url) {
        JkysLog.d(TAG, "open " + url);
    }
}
