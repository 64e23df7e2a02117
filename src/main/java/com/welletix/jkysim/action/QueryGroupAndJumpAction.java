package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.model.QueryGroupAndJumpModel;
import com.welletix.jkysim.util.GroupUtil;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

public class QueryGroupAndJumpAction implements MaAction {
    @Override
    public String getName() {
        return "queryGroupAndJump";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // The request object must be a QueryGroupAndJumpModel; any other type throws
        // ClassCastException here.
        QueryGroupAndJumpModel queryGroupAndJumpModel = (QueryGroupAndJumpModel)routerRequest.getRequestObject();
        GroupUtil.getGroupAndJumpToChat(context,queryGroupAndJumpModel.getIntent(),queryGroupAndJumpModel.getTo());
        // Always reports code 0 with a null result. Nothing from getGroupAndJumpToChat is passed
        // back to the caller.
        return new MaActionResult.Builder()
                .code(0)
                .msg("success")
                .result(null)
                .build();
    }
}
