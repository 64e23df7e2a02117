/*
 * Router action that stores a user's info: it takes the request object as a UserInfo, hands it to
 * the UserDBService singleton's put and reports success with no result.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.model.UserInfo;
import com.welletix.jkysim.db.UserDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class SaveUserInfoAction extends IMBaseAction {
    @Override
    public String getName() {
        // The name this action answers to.
        return "saveUserInfo";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // Any other type of request object throws ClassCastException here, before anything is
        // stored.
        UserDBService.getInstance().put((UserInfo) routerRequest.getRequestObject());
        return success(null);
    }
}
