package com.welletix.jkysbase.model;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/**
 * A router action that hands the request's "do" entry to its subclass as the target to run.
 */
public abstract class BaseJkysMaAction implements MaAction {

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {
        return doWithTarget(context, (String) request.getData().get("do"), request, new MaActionResult.Builder());
    }

    protected abstract MaActionResult doWithTarget(Context context, String target, RouterRequest request, MaActionResult.Builder builder);
}
