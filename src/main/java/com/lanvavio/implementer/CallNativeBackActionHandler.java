/*
 * Handles the callNativeBack bridge call. It first reports success to the page for the call id,
 * then asks the proxy helper to perform a native back step. Any other model code returns false.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：调用原生后退
 */

public class CallNativeBackActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String modelCode, String urlParam, Activity activity, XWalkView xWalkView, String callId) throws JSONException {
        boolean handler = false;
        if ("callNativeBack".equals(modelCode)) {
            // Success is reported unconditionally and before the back step runs, so the result of
            // callNativeBack never reaches the page.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, xWalkView);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().callNativeBack(activity, xWalkView);
            handler = true;

        }
        return handler;
    }
}
