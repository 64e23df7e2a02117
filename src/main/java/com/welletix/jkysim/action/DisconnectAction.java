package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.IMManager;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/**
 * Logs the IM out and closes its socket. An IM its host never started (no context handed in) has
 * nothing to disconnect.
 */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class DisconnectAction extends IMBaseAction {
    @Override
    public String getName() {
        return "disconnect";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        if (IMGlobal.context != null) {
            IMManager.getInstance().logout();
        }
        return success(null);
    }
}
