/*
 * Handles "hideNavBar" like the other nav-bar handlers: stores the callback id, view and raw url
 * in inherited nav-bar fields and posts a LanvavioNavBarEvent, here with code 10000.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HideNavBarActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("hideNavBar".equals(action)) {
            currentNavBarCallId = successCallId;
            currentNavBarXwalkView = xwalkView;
            currentNavBarParam = url;
            // Only the code differs from the events posted by the show (11111) and config (22222)
            // handlers.
            EventBus.getDefault().post(new LanvavioNavBarEvent(10000));
            return true;
        } else {
            return false;
        }
    }
}
