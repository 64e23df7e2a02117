/*
 * Holds a patient list result as plain properties with no logic: a member count, a list of
 * PatientInfoResult entries, and the strings baseline and searchName.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.util.ArrayList;

public class PatientListResult extends BaseModel {
    /**
     * Boxed Integer, so it stays null when never set instead of defaulting to 0; unboxing it into
     * an int while null throws NullPointerException.
     */
    private Integer memberCount;
    private ArrayList<PatientInfoResult> patientInfoList;
    private String baseline;
    private String searchName;

    public String getBaseline() {
        return baseline;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public ArrayList<PatientInfoResult> getPatientInfoList() {
        return patientInfoList;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setBaseline(final String baseline) {
        this.baseline = baseline;
    }

    public void setMemberCount(final Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setPatientInfoList(final ArrayList<PatientInfoResult> patientInfoList) {
        this.patientInfoList = patientInfoList;
    }

    public void setSearchName(final String searchName) {
        this.searchName = searchName;
    }
}
