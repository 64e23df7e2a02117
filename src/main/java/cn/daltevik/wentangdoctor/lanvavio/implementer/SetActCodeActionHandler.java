/*
 * Saves the "code" field of the setActCode JSON into the inherited H5Sharecode field; nothing is
 * sent back to the page.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置分享的code Handler
 */
public class SetActCodeActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("setActCode".equals(action)) {
            JSONObject jsonObject = new JSONObject(params);
            // optString yields "" when "code" is absent, which still overwrites any earlier stored
            // code.
            H5Sharecode = jsonObject.optString("code", "");
            return true;
        }
        return false;
    }
}
