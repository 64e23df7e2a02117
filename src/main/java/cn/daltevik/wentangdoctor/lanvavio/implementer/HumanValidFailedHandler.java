/*
 * Declares the humanValidFailed call type, but returns false for it and for every other call type,
 * so it never reports a call as handled.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;

public class HumanValidFailedHandler extends LanvavioActionHandler {

    // 人机验证失败回调
    private static final String humanValidFailed = "humanValidFailed";

    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (humanValidFailed.equals(callType)) {


            return false;
        }
        return false;
    }
}
