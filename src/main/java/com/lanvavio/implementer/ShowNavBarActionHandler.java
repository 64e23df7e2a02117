/*
 * Handles "showNavBar": stores the callback id, view and raw url in inherited nav-bar fields and
 * posts a LanvavioNavBarEvent with code 11111 on the default EventBus.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ShowNavBarActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("showNavBar".equals(action)) {
            // No reply is sent here; the id, view and parameter are only stored.
            currentNavBarCallId = successCallId;
            currentNavBarXwalkView = xwalkView;
            currentNavBarParam = url;
            EventBus.getDefault().post(new LanvavioNavBarEvent(11111));
            return true;
        } else {
            return false;
        }
    }
}
