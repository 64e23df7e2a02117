package com.ixrelor.area_doctor.area_outPatient;

import java.io.Serializable;

/**
 * One blood sugar measurement the outpatient report asks the patient to take: the day (milliseconds) and
 * the time slot of the day (collectTiming), as SugarTableView ticks them.
 */
public class GlucoseMon implements Serializable {
    private static final long serialVersionUID = 1L;

    private long date;
    private int collectTiming;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getCollectTiming() {
        return collectTiming;
    }

    public void setCollectTiming(int collectTiming) {
        this.collectTiming = collectTiming;
    }
}
