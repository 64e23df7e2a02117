/*
 * Handles closeBrowser by answering the web call as a success and then finishing the hosting
 * activity.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class CloseBrowserActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("closeBrowser".equals(byUrl)) {
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(currentCallId,activity,currentXwalkViewNormal);
            // Finishing comes after the callback, so the page is answered before its activity
            // closes.
            activity.finish();
            return true;
        }

        return false;
    }
}
