/*
 * Router action that passes the request's Object[] to IMController's setListener and reports
 * success with no result.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.IMController;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** The request object is the Object[] of listeners, screens among them wrapped in WeakReferences. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class SetListenerAction extends IMBaseAction {
    @Override
    public String getName() {
        return "setListener";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // The cast needs an Object[]; any other type of request object throws ClassCastException.
        IMController.getInstance().setListener((Object[]) routerRequest.getRequestObject());
        return success(null);
    }
}
