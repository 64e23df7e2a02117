package com.welletix.jkysim.action;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/**
 * An action of the "im" provider: it does its work on the caller's thread and answers at once.
 */
public abstract class IMBaseAction implements MaAction {

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    /**
     * Code 0 with the result the caller casts; it only says the action ran.
     */
    protected static MaActionResult success(Object result) {
        return new MaActionResult.Builder()
                .code(0)
                .msg("success")
                .result(result)
                .build();
    }
}
