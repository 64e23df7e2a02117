/*
 * For "showNavBar", stores callId, webView and the raw params in inherited fields, then posts a
 * LanvavioNavBarEvent on the default EventBus. The fields are filled before the post, so they hold
 * this request's values when the event is dispatched; a later call overwrites them.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ShowNavBarActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("showNavBar".equals(action)) {
            currentNavBarCallId = callId;
            currentNavBarXwalkView = webView;
            currentNavBarParam = params;

            EventBus.getDefault().post(new LanvavioNavBarEvent(11111));
            return true;
        }
        return false;
    }

}
