/*
 * Handles hideNavBar by parking the call's id, view and raw parameter in static
 * LanvavioActionHandler fields and posting a LanvavioNavBarEvent; no callback is sent here.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HideNavBarActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if ("hideNavBar".equals(callType)) {
            // The fields are set before the post so they are already in place if a subscriber
            // reads them; a second hideNavBar overwrites them.
            LanvavioActionHandler.currentNavBarCallId = callbackId;
            LanvavioActionHandler.currentNavBarXwalkView = xWalkView;
            LanvavioActionHandler.currentNavBarParam = varString;
            EventBus.getDefault().post(new LanvavioNavBarEvent(10000));
            return true;
        }
        return false;
    }
}
