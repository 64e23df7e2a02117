/*
 * Holds a total patient count, a doctor type code and groups as a list of lists, so each inner
 * list is a separate block of PatientGroupResult entries.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

import java.util.ArrayList;

public class ListGroupResult extends BaseModel {

    private int patientAllCount;

    private ArrayList<ArrayList<PatientGroupResult>> groupInfoList;

    private int doctorType;

    public int getPatientAllCount() {
        return patientAllCount;
    }

    public void setPatientAllCount(int patientAllCount) {
        this.patientAllCount = patientAllCount;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public ArrayList<ArrayList<PatientGroupResult>> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(ArrayList<ArrayList<PatientGroupResult>> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }
}
