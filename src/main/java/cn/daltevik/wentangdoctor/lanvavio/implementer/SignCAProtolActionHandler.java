/*
 * For "signatureProtocalCallback", posts a new SignCAProtolEvent on the default EventBus and
 * consumes the action; the params are ignored and no callback is returned to the page.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.common.event.SignCAProtolEvent;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class SignCAProtolActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        if ("signatureProtocalCallback".equals(action)) {
            EventBus.getDefault().post(new SignCAProtolEvent());
            return true;
        }
        return false;
    }
}
