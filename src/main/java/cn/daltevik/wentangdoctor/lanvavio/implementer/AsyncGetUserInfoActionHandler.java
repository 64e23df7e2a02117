/*
 * Answers the asyncGetUserInfo web call by fetching the user info string from the web-view proxy
 * helper and passing it back to the same call id and view. Any other action name returns false and
 * is left unhandled.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class AsyncGetUserInfoActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("asyncGetUserInfo".equals(byUrl)) {
            String user = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().getUserInfo(activity);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().asyUserCallBack(currentCallId,activity,currentXwalkViewNormal,user);
            return true;
        }
        return false;
    }
}
