/*
 * Holds a warning-list response: a baseline string, an int more-results value and a list of
 * patients, each set and read through plain accessors with no checks or defaults.
 */
package com.albebex.result;

import cn.daltevik.wentangdoctor.patient.bean.PatientResult;

import java.io.Serializable;
import java.util.List;

/**
 * 预警列表(warnList)返回实体
 */
public class WarnListResult implements Serializable {
    private String baseline;
    private int hasMore;
    private List<PatientResult> patients;

    public String getBaseline() {
        return baseline;
    }

    public void setBaseline(String baseline) {
        this.baseline = baseline;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<PatientResult> getPatients() {
        return patients;
    }

    /**
     * Stores the given reference itself, so later changes to that list show through getPatients.
     */
    public void setPatients(List<PatientResult> patients) {
        this.patients = patients;
    }
}
