package com.ixrelor.area_doctor.entity;

import java.io.Serializable;

/**
 * An outpatient report of a patient: the report's id (0: none written yet), the patient's id,
 * name, avatar and flag, the time the report is due and the service bought (0: none).
 */
public class DTReport implements Serializable {
    private static final long serialVersionUID = 1L;

    private int rptId;
    private int cid;
    private String cname;
    private String avatar;
    private long dueTime;
    private long serviceId;
    private String patientFlag;

    public int getRptId() {
        return rptId;
    }

    public void setRptId(int rptId) {
        this.rptId = rptId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getPatientFlag() {
        return patientFlag;
    }
}
