package com.welletix.im.model;

import com.welletix.im.aidl.AssistantMessage;

import java.util.List;

import io.reactivex.Observer;

/**
 * Request of the IM provider's "sendMassMessagesByKeyWords" action: the text and pictures sent to
 * the patients that the key words, group and target type select, and who is told the outcome.
 */
public class SendMassMessageByKeyWordsModel {

    private Observer<? super AssistantMessage> subscriberCallback;
    private String message;
    private List<String> imgList;
    private String keyWords;
    private Long groupId;
    private int doctortype;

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

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public int getDoctortype() {
        return doctortype;
    }

    public void setDoctortype(int doctortype) {
        this.doctortype = doctortype;
    }
}
