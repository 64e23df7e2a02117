/*
 * Carries patient ids as a list of Long; the field is package-private, so same-package code can
 * reach it without the accessors.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

import java.util.ArrayList;

public class PatientsCIdsReult extends BaseModel{
    ArrayList<Long> patientIdList;

    public ArrayList<Long> getPatientIdList() {
        return patientIdList;
    }

    public void setPatientIdList(ArrayList<Long> patientIdList) {
        this.patientIdList = patientIdList;
    }
}
