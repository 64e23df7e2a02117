/*
 * Handles open by deciding whether the page waits for the opened page to finish, answering at once
 * if it does not, and then handing the trimmed URL to the proxy helper's handleOpen.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class OpenActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if ("open".equals(callType)) {
            boolean await = false;
            // Waiting needs both the lanvavioAwait=true marker in varString and a
            // LanvavioWebActivity, which is then flagged to refresh; otherwise the callback is
            // sent immediately.
            if (varString.contains("lanvavioAwait=true") && activity instanceof LanvavioWebActivity) {
                await = true;
                ((LanvavioWebActivity) activity).isNeedRefresh = true;
            } else {
                await = false;
            }

            if (await) {
                // The callback id and view are kept in static fields for a later answer; a newer
                // awaited open replaces them.
                LanvavioActionHandler.currentCallId = callbackId;
                LanvavioActionHandler.currentXWalkView = xWalkView;
            } else {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView);
            }
            String pageUrl = varString.trim();
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleOpen(activity, pageUrl);
            return true;
        }
        return false;
    }
}
