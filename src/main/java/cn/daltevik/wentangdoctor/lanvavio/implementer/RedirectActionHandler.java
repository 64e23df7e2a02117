package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("redirect".equals(action)) {
            boolean is_call_back = false;
            String functionWithParam = params.replaceFirst("native://", "");
            String[] arrays = functionWithParam.split(":");
            if (arrays.length > 0) {
                String jsonParam = functionWithParam.replaceFirst(arrays[0] + ":", "");
                // With no colon after the scheme, jsonParam equals the whole name, the JSON parse
                // throws, and the swallowed exception leaves is_call_back false, so the callback
                // is sent immediately.
                if (!TextUtils.isEmpty(jsonParam)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParam);
                        String lanvavioAwait = jsonObject.optString("lanvavioAwait");
                        // The callback is deferred only when lanvavioAwait is the string "true" and
                        // the host is a LanvavioWebActivity. That activity is also marked for
                        // refresh.
                        if (!TextUtils.isEmpty(lanvavioAwait) && lanvavioAwait.equals("true")
                                && activity instanceof LanvavioWebActivity) {
                            ((LanvavioWebActivity) activity).isNeedRefresh = true;
                            is_call_back = true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // A deferred request is kept in single inherited fields, so a later deferred redirect
            // overwrites the stored callId and view.
            if (is_call_back) {
                currentCallId = callId;
                currentXWalkView = webView;
            } else {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, webView);
            }
            // In the non-deferred case the success callback is sent before the redirect starts.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleRedirect(params, activity, webView);

            return true;
        }
        return false;
    }
}
