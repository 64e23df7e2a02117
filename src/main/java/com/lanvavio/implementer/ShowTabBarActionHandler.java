/*
 * Handles the "showTabBar" bridge action by asking the proxy helper to change the tab bar with
 * flag 0, then answering the page's call identified by callIdStr with a success or failure
 * callback. Any other action returns false.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

public class ShowTabBarActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String param, Activity activity, XWalkView xWalkView, String callIdStr) throws JSONException {
        boolean result = false;
        if ("showTabBar".equals(action)) {
            boolean isSuc = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().showOrHideTabBar(activity, xWalkView, callIdStr, 0);
            if (isSuc) {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callIdStr, activity, xWalkView);
            } else {
                // The message tells the page that the current screen is not in MainActivity, so
                // changing Main's view is not allowed.
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnFailCallBack(callIdStr, activity, xWalkView, "当前界面不在MainActivity中，不允许修改Main的View");
            }
            // Returns true even when the change fails, because the call was still answered through
            // the fail callback.
            result = true;
        }
        return result;
    }

}
