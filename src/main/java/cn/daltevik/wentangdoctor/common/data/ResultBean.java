/*
 * Serializable holder for a flag string and a patient id string, read and written through plain
 * getters and setters; both start as null.
 */
package cn.daltevik.wentangdoctor.common.data;

import java.io.Serializable;

public class ResultBean implements Serializable {

    private String flag;

    //用户id信息
    private String patientId;

    public String getFlag() {
        return flag;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
