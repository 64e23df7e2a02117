/*
 * Handles openShare by saving the call's id and view in static fields for the share result, then
 * passing the raw JSON string to the proxy helper's handleShare.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class OpenShareActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if ("openShare".equals(callType)) {
            // Saved before handleShare runs so that a result arriving afterwards finds them set.
            LanvavioActionHandler.currentShareCallId = callbackId;
            LanvavioActionHandler.currentXwalkViewNormal = xWalkView;
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleShare(varString, activity, xWalkView);
            return true;
        }
        return false;
    }
}
