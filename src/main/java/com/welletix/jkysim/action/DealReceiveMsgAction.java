package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.service.PushService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/**
 * A chat message that came by push goes the way of one from the IM socket: stored, its group
 * updated and notified. Without a running IM service there is no one to hand it to.
 */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class DealReceiveMsgAction extends IMBaseAction {
    @Override
    public String getName() {
        return "dealReceiveMsg";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        PushService service = PushService.getInstance();
        if (service != null) {
            service.dealReceiveMsg((ChatMessage) routerRequest.getRequestObject());
        }
        return success(null);
    }
}
