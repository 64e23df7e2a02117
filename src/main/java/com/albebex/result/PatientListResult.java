/*
 * Holds a list of PatientInfoResult entries together with a member count and two strings, baseline
 * and searchName. The count is a separate int field, so nothing here keeps it equal to the list
 * size, and the list stays null until set.
 */
package com.albebex.result;

import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;
import com.welletix.model.BaseModel;

import java.util.ArrayList;

public class PatientListResult extends BaseModel {
    private int memberCount;

    private ArrayList<PatientInfoResult> patientInfoList;

    private String baseline;

    private String searchName;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public ArrayList<PatientInfoResult> getPatientInfoList() {
        return patientInfoList;
    }

    public void setPatientInfoList(ArrayList<PatientInfoResult> patientInfoList) {
        this.patientInfoList = patientInfoList;
    }

    public String getBaseline() {
        return baseline;
    }

    public void setBaseline(String baseline) {
        this.baseline = baseline;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
