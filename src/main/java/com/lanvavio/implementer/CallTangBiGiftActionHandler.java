/*
 * Handles "callTangBiGift": replies success to the page at once, then asks the task API for the
 * reward tied to the mall consume task keys.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.ixrelor.area_patient.area_task.TaskAPI;

import org.json.JSONException;

public class CallTangBiGiftActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String url, Activity activity, WebView xwalkView, String successCallId) throws JSONException {
        if ("callTangBiGift".equals(action)) {
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(successCallId, activity, xwalkView);

            // Passes two display titles plus the one-time and daily task keys, using the
            // application context rather than the activity itself.
            TaskAPI.getInstance()
                    .CallAPITaskReward(activity.getApplicationContext(), "首次在商城消费", "每天在商城完成一次消费", "mall/consume", "mall/consume_daily");
            return true;
        } else {
            return false;
        }
    }
}
