/*
 * Handles the asyncGetUserInfo bridge call. It reads the user info as a JSON string from the proxy
 * helper and passes it back to the page under the given call id. For any other model code it
 * returns false and does nothing.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：异步获取用户信息，这里不接收回调参数。
 */

public class AsyncGetUserInfoActionHandler  extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String modelCode, String urlParam, final Activity activity, final XWalkView xWalkView, final String callId) throws JSONException {
        boolean handler = false;
        if ("asyncGetUserInfo".equals(modelCode)) {
            String jsonData = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().getUserInfo(activity);
            // urlParam is ignored here, and the reply goes through asyUserCallBack with the JSON
            // data instead of the plain success callback.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().asyUserCallBack(callId,activity,xWalkView,jsonData);
            handler = true;
        }
        return handler;
    }
}
