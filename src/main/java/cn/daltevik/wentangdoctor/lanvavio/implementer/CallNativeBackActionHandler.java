/*
 * Handles callNativeBack by first answering the web call as a success, then asking the proxy
 * helper to perform the native back action for that activity and view.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class CallNativeBackActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("callNativeBack".equals(byUrl)) {
            // Success is sent before going back. Swapping the two calls would run the back action
            // before the page gets its answer.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(currentCallId,activity,currentXwalkViewNormal);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().callNativeBack(activity,currentXwalkViewNormal);
            return true;
        }
        return false;
    }
}
