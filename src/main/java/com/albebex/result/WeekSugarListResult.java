/*
 * Holds one page of PatientResult entries together with a baseline string and a hasMore flag that
 * the caller can use to ask for the next page.
 */
package com.albebex.result;

import cn.daltevik.wentangdoctor.patient.bean.PatientResult;
import com.welletix.model.BaseModel;

import java.util.List;

public class WeekSugarListResult extends BaseModel{
    private String baseline;
    /**
     * An int rather than a boolean, and the code does not fix which values mean more pages; it
     * reads 0 when never set.
     */
    private int hasMore;
    /**
     * Stays null until set and is returned without a copy.
     */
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

    public void setPatients(List<PatientResult> patients) {
        this.patients = patients;
    }
}
