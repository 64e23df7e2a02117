/*
 * Router action for a mass message. It unpacks a SendMassMessageModel and passes its callback,
 * text, image list and target uids to IMApiManager.groupSendMessage. Whatever that call returns
 * becomes the action's success payload.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.model.SendMassMessageModel;
import com.welletix.jkysim.network.IMApiManager;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** Sends a mass message to the chosen uids; the Disposable can cancel the send. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class SendMassMessageAction extends IMBaseAction {
    @Override
    public String getName() {
        return "sendMassMessage";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        SendMassMessageModel model = (SendMassMessageModel) routerRequest.getRequestObject();
        // Success is reported as soon as groupSendMessage returns; the outcome of the send is not
        // checked here.
        return success(IMApiManager.groupSendMessage(model.getSubscriberCallback(), model.getMessage(),
                model.getImgList(), model.getSendUids()));
    }
}
