/*
 * Handles "sendHealthPrescriptionPack": turns the JSON argument into a HealthRecipePojo with Gson,
 * posts it on the default EventBus, replies success to the page and finishes the current activity.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.view.View;

import com.welletix.im.model.HealthRecipePojo;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 发送健康处方包
 */
public class HealthPackageActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("sendHealthPrescriptionPack".equals(action)) {
            HealthRecipePojo healthRecipePojo = GsonUtil.getCommonGson().fromJson(url, HealthRecipePojo.class);
            // The post, the callback and finish run in this order, so the page gets its reply
            // before its activity is finished.
            EventBus.getDefault().post(healthRecipePojo);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(successCallId, activity, xwalkView);
            activity.finish();
            return true;
        } else {
            return false;
        }
    }
}
