/*
 * Handles the closeBrowser bridge call. It reports success to the page and then finishes the
 * hosting activity. Other model codes return false.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：关闭当前Activity Lanvavio 方法
 */

public class CloseBrowserActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String modelCode, String urlParam, Activity activity, XWalkView xWalkView, String callId) throws JSONException {
        boolean handler = false;
        if ("closeBrowser".equals(modelCode)) {
            // Success is sent first because finish() comes after it. No failure path exists, so
            // the page always gets the success reply.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, xWalkView);
            activity.finish();
            handler = true;

        }
        return handler;
    }
}
