package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.util.MessageNotifyManager;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** The ids of the IM notifications shown so far, as a String[]; they are handed out once. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class GetNotificationIdAction extends IMBaseAction {
    @Override
    public String getName() {
        return "getNotificationId";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        return success(MessageNotifyManager.getNotificationIdArr());
    }
}
