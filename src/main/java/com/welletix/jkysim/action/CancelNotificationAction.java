/*
 * Router action "cancelNotification" of the im provider. It hands the request's String[] to
 * MessageNotifyManager and then reports success.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.util.MessageNotifyManager;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** Cancels the IM notifications whose ids come as the request object, a String[]. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class CancelNotificationAction extends IMBaseAction {
    @Override
    public String getName() {
        return "cancelNotification";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // A request object of any other type throws ClassCastException here.
        MessageNotifyManager.cancelNotification(context, (String[]) routerRequest.getRequestObject());
        // Success only means the call ran; nothing reports which ids existed.
        return success(null);
    }
}
