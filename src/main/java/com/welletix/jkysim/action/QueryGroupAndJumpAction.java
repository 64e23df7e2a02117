/*
 * Router action for the im provider that reads a group-and-jump model from the request and passes
 * its intent and target to GroupUtil, which finds the group and opens its chat.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.model.QueryGroupAndJumpModel;
import com.welletix.jkysim.util.GroupUtil;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class QueryGroupAndJumpAction extends IMBaseAction {
    @Override
    public String getName() {
        return "queryGroupAndJump";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        QueryGroupAndJumpModel queryGroupAndJumpModel = (QueryGroupAndJumpModel)routerRequest.getRequestObject();
        GroupUtil.getGroupAndJumpToChat(context,queryGroupAndJumpModel.getIntent(),queryGroupAndJumpModel.getTo());
        // Success carries no data, so the caller learns nothing here about whether a group was
        // found.
        return success(null);
    }
}
