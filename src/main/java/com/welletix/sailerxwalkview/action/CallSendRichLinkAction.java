package com.welletix.sailerxwalkview.action;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

/**
 * "callSendRichLink": a page asks to send a rich link to a chat ({"toId": …, "richLink": {…}}); the
 * app's consultation chat route opens that chat, which sends the link at once.
 */
public class CallSendRichLinkAction extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String param, Activity activity, WebView webView, String callId) throws JSONException {
        if ("callSendRichLink".equals(action)) {
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                    .startIntent("page-consultation-service-im", activity, param);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, webView);
            return true;
        }
        return false;
    }
}
