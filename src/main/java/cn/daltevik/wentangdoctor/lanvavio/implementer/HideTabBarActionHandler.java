/*
 * Handles hideTabBar by asking the proxy helper to set the tab bar to View.GONE. The page is
 * answered with success when that call returns true and with a failure message otherwise.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class HideTabBarActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if ("hideTabBar".equals(callType)) {
            if (LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().showOrHideTabBar(activity, xWalkView, callbackId, View.GONE)) {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView);
            } else {
                // The failure text says the current screen is not in MainActivity, so the main
                // activity's views may not be changed.
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnFailCallBack(callbackId,activity,xWalkView,"当前界面不在MainActivity中，不允许修改Main的View");
            }
            return true;
        }
        return false;
    }
}
