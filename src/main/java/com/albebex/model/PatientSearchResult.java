/*
 * Holds one page of patient search results: the page number, a boolean flag, and the patients as
 * PatientDBModel records, the same type the local store saves. Unset fields keep Java defaults of
 * 0, false and null.
 */
package com.albebex.model;

import com.welletix.model.BaseModel;

import java.util.ArrayList;

public class PatientSearchResult extends BaseModel {

    private int currentPage;
    private boolean left;
    private ArrayList<PatientDBModel> patientInfoList;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public ArrayList<PatientDBModel> getPatientInfoList() {
        return patientInfoList;
    }

    public void setPatientInfoList(ArrayList<PatientDBModel> patientInfoList) {
        this.patientInfoList = patientInfoList;
    }
}
