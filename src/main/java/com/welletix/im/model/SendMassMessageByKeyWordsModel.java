package com.welletix.im.model;

/**
 * Request of the IM provider's "sendMassMessagesByKeyWords" action: the text and pictures sent to
 * the patients that the key words, group and target type select (sendUids stays empty), and who is told the outcome.
 */
public class SendMassMessageByKeyWordsModel extends SendMassMessageModel {

    private String keyWords;
    private Long groupId;
    private int doctortype;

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
