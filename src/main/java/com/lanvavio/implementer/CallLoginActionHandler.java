/*
 * Handles the page's "callLogin" action. It records the callback id and view in inherited handler
 * fields, raises a static flag and starts login from the given activity; no JS reply is sent here.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.jkyslogin.LoginHelper;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;

public class CallLoginActionHandler extends LanvavioActionHandler {
    /**
     * Static flag marking a login asked for by the page; this class sets it but never clears it.
     */
    public static boolean isH5CallLogin=false;
    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("callLogin".equals(action)) {
            currentLoginCallId=successCallId;
            currentXwalkViewNormal=xwalkView;
            isH5CallLogin=true;
            LoginHelper.getInstance().H5CallLogin(activity);
            return true;
        }
        return false;
    }
}
