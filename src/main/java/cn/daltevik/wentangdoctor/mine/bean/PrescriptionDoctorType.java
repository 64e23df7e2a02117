/*
 * Serializable pair of a doctor id and a status code; the id is a boxed Long that may be null,
 * while status defaults to 0.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;

public class PrescriptionDoctorType implements Serializable {

    private Long doctorId;
    private int status;

    public Long getDoctorId() {
        return doctorId;
    }

    public int getStatus() {
        return status;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
