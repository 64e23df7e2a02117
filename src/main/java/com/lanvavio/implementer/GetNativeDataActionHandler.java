/*
 * Handles "getNativeData": reads a key from the JSON argument, looks it up through the proxy
 * helper and returns the value to the page in the success callback.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNativeDataActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("getNativeData".equals(action)) {
            JSONObject object = new JSONObject(url);
            // getString throws JSONException when "key" is absent, and it propagates out of
            // handlerUrl with no callback sent; a non-JSON url fails the same way one line
            // earlier.
            String key = object.getString("key");
            Object result = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().getNativeData(key);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(successCallId, activity, xwalkView, result);
            return true;
        } else {
            return false;
        }
    }
}
