/*
 * Router action for the im provider that unpacks a keyword mass-message model and starts the mass
 * send through IMApiManager. It passes the message, image list, keywords, group id and doctor type
 * along with the model's subscriber callback.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.model.SendMassMessageByKeyWordsModel;
import com.welletix.jkysim.network.IMApiManager;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import io.reactivex.disposables.Disposable;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class SendMassMessagesByKeyWords extends IMBaseAction {
    @Override
    public String getName() {
        return "sendMassMessagesByKeyWords";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        SendMassMessageByKeyWordsModel sendMassMessageByKeyWordsModel = (SendMassMessageByKeyWordsModel)routerRequest.getRequestObject();
        // The outcome of the send reaches the model's subscriber callback, not this method.
        Disposable result = IMApiManager.massSendMessageByKeywords(sendMassMessageByKeyWordsModel.getSubscriberCallback(),sendMassMessageByKeyWordsModel.getMessage(),
                sendMassMessageByKeyWordsModel.getImgList(),sendMassMessageByKeyWordsModel.getKeyWords(),sendMassMessageByKeyWordsModel.getGroupId(),
                sendMassMessageByKeyWordsModel.getDoctortype());
        // The Disposable itself is the action's result, so the caller can dispose it to cancel the
        // pending request.
        return success(result);
    }
}
