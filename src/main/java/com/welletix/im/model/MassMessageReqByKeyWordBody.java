package com.welletix.im.model;

/**
 * A mass send to the patients a keyword finds, of one doctor type, within one group when groupId
 * is set (left null it is not sent).
 */
public class MassMessageReqByKeyWordBody extends MassSendReq {

    private String keyword;
    private int doctorType;
    private Long groupId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
