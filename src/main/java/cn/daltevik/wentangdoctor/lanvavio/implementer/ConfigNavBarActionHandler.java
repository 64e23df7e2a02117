/*
 * Handles configNavBar by storing the call id, view and parameter in inherited handler fields
 * before posting a navigation bar event. The fields are therefore already set when the event is
 * delivered.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.model.LanvavioNavBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ConfigNavBarActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        //动态配置导航栏
        if ("configNavBar".equals(byUrl)) {
            currentNavBarCallId = currentCallId;
            currentNavBarXwalkView = currentXwalkViewNormal;
            currentNavBarParam = param;
            // The event carries only a fixed code, and all the request details stay in the fields
            // set above.
            EventBus.getDefault().post(new LanvavioNavBarEvent(22222));
            return true;
        }

        return false;
    }
}
