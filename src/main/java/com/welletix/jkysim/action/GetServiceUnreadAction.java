/*
 * Router action "getServiceUnread" of the im provider. It asks the group database for the unread
 * count and returns it as the success result.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.db.ChatGroupDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** The unread count of the customer-service groups, as the Integer the caller unboxes. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class GetServiceUnreadAction extends IMBaseAction {
    @Override
    public String getName() {
        return "getServiceUnread";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // The count is boxed into the result Object, so callers must cast and unbox it to read it.
        return success(ChatGroupDBService.getInstance().getServiceUnread());
    }
}
