package com.welletix.im.model;

import com.welletix.im.aidl.AssistantMessage;

import java.util.List;

import io.reactivex.Observer;

/**
 * Request of the IM provider's "sendMassMessage" action: the text and pictures sent to the chosen
 * patients (sendUids), and who is told the outcome. The other mass-send requests carry the same
 * message and choose the patients otherwise.
 */
public class SendMassMessageModel {

    private Observer<? super AssistantMessage> subscriberCallback;
    private String message;
    private List<String> imgList;
    private List<String> sendUids;

    public Observer<? super AssistantMessage> getSubscriberCallback() {
        return subscriberCallback;
    }

    public void setSubscriberCallback(Observer<? super AssistantMessage> subscriberCallback) {
        this.subscriberCallback = subscriberCallback;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getSendUids() {
        return sendUids;
    }

    public void setSendUids(List<String> sendUids) {
        this.sendUids = sendUids;
    }
}
