package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.db.ChatGroupDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** The chat group of a customer-service session, found by the service id sent as a decimal string. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class GetServiceChatGroupAction extends IMBaseAction {
    @Override
    public String getName() {
        return "getServiceChatGroup";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        long serviceId = Long.parseLong((String) routerRequest.getData().get("serviceId"));
        return success(ChatGroupDBService.getInstance().getServiceChatGroup(serviceId));
    }
}
