/*
 * Router action for repeating a mass message. It unpacks a SendMassMessageRepeatModel and passes
 * its callback, text, image list and send key to IMApiManager.groupSendMessageRepeat. That call's
 * return value is the action's success payload.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.model.SendMassMessageRepeatModel;
import com.welletix.jkysim.network.IMApiManager;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** Sends a mass message again under the earlier send's key; the Disposable can cancel the send. */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class SendMassMessageRepeatAction extends IMBaseAction {
    @Override
    public String getName() {
        return "sendMassMessageRepeat";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        SendMassMessageRepeatModel model = (SendMassMessageRepeatModel) routerRequest.getRequestObject();
        // The earlier send's key takes the place of a uid list, so the targets are not named again
        // in this request.
        return success(IMApiManager.groupSendMessageRepeat(model.getSubscriberCallback(), model.getMessage(),
                model.getImgList(), model.getSendKey()));
    }
}
