/*
 * For "showTabBar", calls the proxy helper's showOrHideTabBar with a fixed type. It reports
 * success to the page when that returns true. Otherwise it reports failure with a message saying
 * the current screen is not in MainActivity and may not change Main's views.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class ShowTabBarActionHandler extends LanvavioActionHandler {

    /**
     * The fixed type passed to showOrHideTabBar on every request from this handler.
     */
    private static final int showTabBarType = 0;

    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("showTabBar".equals(action)) {
            boolean mainResult = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().showOrHideTabBar(activity, webView, callId, showTabBarType);
            if (mainResult) {
                // sailerproxyhelper返回callid
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, webView);
            } else {
                // sailerproxyhelper返回callid
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnFailCallBack(callId, activity, webView, "当前界面不在MainActivity中，不允许修改Main的View");
            }
            return true;
        }
        return false;
    }
}
