/*
 * Handles closeBrowserWithParams by answering the web call, handing the raw parameter string to
 * the Flutter channel on the UI thread, and finishing the activity.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class CloseBrowserWithParamsActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String byUrl, final String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("closeBrowserWithParams".equals(byUrl)) {
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(currentCallId,activity,currentXwalkViewNormal);
            // runOnUiThread runs the channel call at once when already on the UI thread, and
            // otherwise posts it. finish then follows on the calling thread.
            activity.runOnUiThread(() -> ZyFlutterChannel.closeBrowserWithParams(param));
            activity.finish();
            return true;
        }

        return false;
    }
}
