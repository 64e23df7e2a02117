/*
 * Handles the "test" demo action by reporting success to the page for callIdStr at once, without
 * reading param. Any other action returns false.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * @Why 测试demo
 */
public class TestActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String param, Activity activity, XWalkView xWalkView, String callIdStr) throws JSONException {
        boolean result = false;
        if ("test".equals(action)) {
            // No work happens before this callback, so the page gets success for every "test"
            // call.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callIdStr, activity, xWalkView);
            result = true;
        }
        return result;
    }

}
