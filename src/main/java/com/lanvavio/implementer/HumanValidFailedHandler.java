/*
 * Returns false for "humanValidFailed" and for every other action alike, so it never reports an
 * action as handled and does nothing else.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;

public class HumanValidFailedHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("humanValidFailed".equals(action)) {
            return false;
        } else {
            return false;
        }
    }
}
