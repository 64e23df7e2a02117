/*
 * Router action "removeListener" of the im provider. It passes the request's Object[] to
 * IMController's removeListener and reports success.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.IMController;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class RemoveListenerAction extends IMBaseAction {
    @Override
    public String getName() {
        return "removeListener";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // The request object must be an Object[]; any other type throws ClassCastException.
        IMController.getInstance().removeListener((Object[]) routerRequest.getRequestObject());
        return success(null);
    }
}
