/*
 * Handles "callLogout" by asking the login helper to log out, then reports the outcome to the page
 * as success or failure, each carrying the current user info as payload.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.jkyslogin.LoginHelper;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class CallLogoutActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("callLogout".equals(action)){
            // The boolean from LoginOut picks the callback; the action counts as handled (true) in
            // both branches.
            if (LoginHelper.getInstance().LoginOut()){
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(successCallId, activity, xwalkView, LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().getUserInfo(activity));
                return true;
            }else{
                // Carries the same user-info payload as the success branch, so the page can read
                // it either way.
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnFailCallBack(successCallId, activity, xwalkView, LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().getUserInfo(activity));
                return true;
            }
        }
        return false;
    }
}
