/*
 * Response model for a patient invitation that adds an int code and an int response time to
 * BaseModel. Its serialVersionUID is fixed at 1L so serialized instances stay compatible after
 * recompiling.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

public class PatientInvitePOJO extends BaseModel {
    private static final long serialVersionUID = 1L;
    private int responseDataTime;
    private int code;

    public int getCode() {
        return code;
    }

    public int getResponseDataTime() {
        return responseDataTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResponseDataTime(int responseDataTime) {
        this.responseDataTime = responseDataTime;
    }
}
