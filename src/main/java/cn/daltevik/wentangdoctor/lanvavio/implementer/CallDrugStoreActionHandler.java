/*
 * Turns two web calls into EventBus events. connectDrugStore posts a drug store call event with
 * the phone number read from the JSON parameter. setH5Title posts the raw parameter as a title
 * event.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.event.CallDrugStoreEvent;
import com.welletix.sailerxwalkview.event.SetH5TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CallDrugStoreActionHandler extends LanvavioActionHandler {
    private static final String TAG = "CallDrugStoreActionHand";

    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("connectDrugStore".equals(byUrl)) {
            // With an empty param, nothing is posted and the method falls through to return false.
            // A missing phoneNumber key gives an empty string, and malformed JSON throws
            // JSONException.
            if (!TextUtils.isEmpty(param)) {
                JSONObject json = new JSONObject(param);
                String phoneNumber = json.optString("phoneNumber", "");
                EventBus.getDefault().post(new CallDrugStoreEvent(phoneNumber));
                return true;
            }
        } else if ("setH5Title".equals(byUrl)) {
            EventBus.getDefault().post(new SetH5TitleEvent(param));
            return true;
        }

        return false;
    }
}
