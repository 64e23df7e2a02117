package com.welletix.sailerxwalkview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the web container asks of the app (user info, sharing, opening native screens …; the app's subclass
 * fills these in) and the answers it sends to the page: Lanvavio.onSuccess(callId, {"data": …}) and
 * Lanvavio.onFail(callId, {"data": …}), and the events setUserInfo / ready.
 */
public abstract class LanvavioProxyHelper {

    private final Map<String, Object> nativeData = new HashMap<>();

    public abstract String getUserAgent();

    /** The signed-in user as JSON, for the page. */
    public abstract String getUserInfo(Activity activity);

    public abstract void handleShare(String param, Activity activity, WebView webView);

    /** Opens the native screen viewId with param. */
    public abstract void startIntent(String viewId, Activity activity, String param);

    /** Opens url in a new web screen. */
    public abstract void startIntentBllActivity(Activity activity, String url);

    public abstract boolean HandlerPayResult(int requestCode, int resultCode, Intent data, Activity activity);

    public abstract String checkH5Version(String jsonData);

    public abstract String checkH5UpDateData(String jsonData);

    public abstract boolean isHideNavBar(String pageUrl);

    public abstract boolean showOrHideTabBar(Activity activity, WebView webView, String callId, int visibility);

    public abstract String getRepoConfigJsonRelpath(String name);

    public abstract int getConfigVersion(String name);

    /** Uploads the pictures a page chose; the app's subclass does the upload. */
    public void upLoadPicForLanvavio(GWResponseListener listener, List<String> paths, Context context) {
    }

    public void jsOnSuccessCallBack(String callId, Activity activity, WebView webView) {
        jsOnSuccessCallBack(callId, activity, webView, "");
    }

    public void jsOnSuccessCallBack(String callId, Activity activity, WebView webView, Object result) {
        callJs(activity, webView, "Lanvavio.onSuccess('" + callId + "'," + callBackJson(result) + ")");
    }

    public void jsOnFailCallBack(String callId, Activity activity, WebView webView, Object error) {
        callJs(activity, webView, "Lanvavio.onFail('" + callId + "'," + callBackJson(error) + ")");
    }

    /** Answers a call with the user info, which is JSON already. */
    public void asyUserCallBack(String callId, Activity activity, WebView webView, String userJson) {
        JsonObject data = new JsonObject();
        data.add("data", JsonParser.parseString(userJson));
        callJs(activity, webView, "Lanvavio.onSuccess('" + callId + "'," + data + ")");
    }

    public void fireSetUserInfo(Activity activity, WebView webView) {
        callJs(activity, webView, "Lanvavio.fireEvent('setUserInfo'," + getUserInfo(activity) + ")");
    }

    public void fireReady(Activity activity, WebView webView) {
        callJs(activity, webView, "Lanvavio.fireEvent('ready')");
    }

    /** Tells the page in webKit (a WebView) that it is in front again. */
    public void fireViewDidAppear(Activity activity, View webKit) {
        callJs(activity, (WebView) webKit, "Lanvavio.fireEvent('viewDidAppear')");
    }

    /** The page's back: a step back in its history, else the screen closes. */
    public void callNativeBack(final Activity activity, final WebView webView) {
        activity.runOnUiThread(() -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        });
    }

    /** Opens the page url in a new web screen. */
    public void handleOpen(Activity activity, String url) {
        startIntentBllActivity(activity, url);
    }

    /** "native://screen:{json}" opens the native screen with the JSON as its parameter. */
    public void handleRedirect(String param, Activity activity, WebView webView) {
        String target = param.replaceFirst("native://", "");
        int colon = target.indexOf(':');
        String viewId = colon < 0 ? target : target.substring(0, colon);
        String json = colon < 0 ? "" : target.substring(colon + 1);
        startIntent(viewId, activity, json);
    }

    public void putNativeData(String key, Object value) {
        nativeData.put(key, value);
    }

    public Object getNativeData(String key) {
        return nativeData.get(key);
    }

    /** Whether the back key belongs to a popup over the page (the share popup closes itself here). */
    public boolean isNeedHandlerBackKeyPress() {
        return false;
    }

    public void dismissSharePopup() {
    }

    private static String callBackJson(Object data) {
        JsonObject object = new JsonObject();
        JsonElement element = data == null ? null : GsonUtil.getCommonGson().toJsonTree(data);
        object.add("data", element);
        return GsonUtil.getCommonGson().toJson(object);
    }

    private static void callJs(Activity activity, final WebView webView, final String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        Runnable run = () -> webView.evaluateJavascript(script, null);
        if (activity != null) {
            activity.runOnUiThread(run);
        } else {
            webView.post(run);
        }
    }
}
