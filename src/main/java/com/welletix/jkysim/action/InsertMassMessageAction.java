/*
 * Router action "insertMassMessage" of the im provider. It stores the AssistantMessage sent as the
 * request object and reports success.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.aidl.AssistantMessage;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class InsertMassMessageAction extends IMBaseAction {
    @Override
    public String getName() {
        return "insertMassMessage";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // The request object must be an AssistantMessage; any other type throws ClassCastException
        // before anything is stored.
        ChatMessageDBService.getInstance().insertAssistant((AssistantMessage) routerRequest.getRequestObject());
        return success(null);
    }
}
