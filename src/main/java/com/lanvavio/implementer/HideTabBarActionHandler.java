/*
 * Handles hideTabBar by asking the proxy helper to set the tab bar to View.GONE and passing the
 * outcome to the page. A true result sends the success callback. A false result sends a failure
 * callback whose message says the current screen is not MainActivity, so its views may not be
 * changed.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：    * hideTabBar
 */

public class HideTabBarActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String modelCode, String urlParam, Activity activity, XWalkView xWalkView, String callId) throws JSONException {
        boolean handler = false;
        if ("hideTabBar".equals(modelCode)) {
            boolean result = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().showOrHideTabBar(activity, xWalkView, callId, View.GONE);
            if (result) {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, xWalkView);
            } else {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnFailCallBack(callId, activity, xWalkView, "当前界面不在MainActivity中，不允许修改Main的View");
            }
            // The call counts as handled whether or not hiding worked, because the page has
            // already been answered either way.
            handler = true;

        }
        return handler;
    }
}
