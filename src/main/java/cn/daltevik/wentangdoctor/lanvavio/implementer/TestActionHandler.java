/*
 * Answers the "test" action with an immediate success callback to the calling page, ignoring
 * params; any other action returns false.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class TestActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("test".equals(action)) {
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, webView);
            return true;
        }
        return false;
    }
}
