/*
 * Router action "cleanRepeatGroup" of the im provider. It runs the group database's repeated-group
 * cleanup synchronously and reports success with no result.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.db.ChatGroupDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class CleanRepeatGroupAction extends IMBaseAction {
    @Override
    public String getName() {
        return "cleanRepeatGroup";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // Any exception from the database call reaches the router instead of a failure code.
        ChatGroupDBService.getInstance().cleanRepeatGroup();
        return success(null);
    }
}
