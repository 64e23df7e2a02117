/*
 * Serializable holder for prescription data: doctor and patient names and ids, advisory type,
 * status, audit and current times, a url and a doctor status. The getters for doctorName,
 * patientName and status turn null into an empty string. The boxed id and type fields, and url,
 * can come back null.
 */
package cn.daltevik.wentangdoctor.mvvm.bean;

import java.io.Serializable;

public class IMPrescription implements Serializable {

    private String doctorName;
    /**
     * Boxed Long, so an unset value stays null and callers must check before unboxing.
     */
    private Long doctorId;
    private Long serviceUserId;
    private String patientName;
    private Integer advisoryType;
    private Long prescriptionId;
    /**
     * Primitive fields read as zero when never set, so a zero cannot be told apart from an absent
     * value.
     */
    private long id;
    private long nowTime;
    private String status;
    private long auditTime;
    private String url;
    private int doctorStatus;


    public String getDoctorName() {
        // Copies the field and replaces null with an empty string, so callers never get null; an
        // unset name returns "".
        String str = doctorName;
        if (doctorName == null) {
            str = "";
        }
        return str;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public Long getServiceUserId() {
        return serviceUserId;
    }

    public String getPatientName() {
        String str = patientName;
        if (patientName == null) {
            str = "";
        }
        return str;
    }

    public Integer getAdvisoryType() {
        return advisoryType;
    }

    public Long getPrescriptionId() {
        return prescriptionId;
    }

    public long getId() {
        return id;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getStatus() {
        String str = status;
        if (status == null) {
            str = "";
        }
        return str;
    }

    public long getAuditTime() {
        return auditTime;
    }

    /**
     * Returned exactly as stored, unlike the other String getters, so it can be null.
     */
    public String getUrl() {
        return url;
    }

    public int getDoctorStatus() {
        return doctorStatus;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setServiceUserId(Long serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setAdvisoryType(Integer advisoryType) {
        this.advisoryType = advisoryType;
    }

    public void setPrescriptionId(Long prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDoctorStatus(int doctorStatus) {
        this.doctorStatus = doctorStatus;
    }
}
