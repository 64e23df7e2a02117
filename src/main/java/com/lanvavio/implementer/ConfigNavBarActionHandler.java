/*
 * Handles "configNavBar": stores the callback id, view and raw parameter string in inherited
 * nav-bar fields, then posts a LanvavioNavBarEvent with code 22222 on the default EventBus.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ConfigNavBarActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("configNavBar".equals(action)) {
            currentNavBarCallId = successCallId;
            currentNavBarXwalkView = xwalkView;
            // The whole url argument is kept unparsed; decoding is left to whoever reads the
            // field.
            currentNavBarParam = url;
            EventBus.getDefault().post(new LanvavioNavBarEvent(22222));
            return true;
        } else {
            return false;
        }
    }
}
