/*
 * Turns "RefreshData" into a FlutterBoost event posted on the UI thread with an empty map. Null or
 * empty params send "ArticleListRefreshData". Otherwise the params are parsed as JSON, and only
 * myTaskRefresh set to true sends "TaskCenterListRefreshData".
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.idlefish.flutterboost.FlutterBoost;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshDataActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("RefreshData".equals(action)) {
            if (params != null && !params.isEmpty()) {
                // Invalid JSON throws JSONException out of handlerUrl; valid JSON without a true
                // myTaskRefresh sends no event but still returns true.
                JSONObject json = new JSONObject(params);
                final boolean typeMyTaskRefresh = json.optBoolean("myTaskRefresh", false);
                if (typeMyTaskRefresh) {
                    activity.runOnUiThread(() ->
                            FlutterBoost.instance().sendEventToFlutter("TaskCenterListRefreshData", new HashMap<>()));
                }
            } else {
                activity.runOnUiThread(() ->
                        FlutterBoost.instance().sendEventToFlutter("ArticleListRefreshData", new HashMap<>()));
            }
            return true;
        }
        return false;
    }
}
