package com.welletix.common.model;

import java.util.List;

/**
 * The patients up to standard or not ("ptmng-qualification-list") over a period (startTime to endTime, epoch
 * milliseconds), with the reasons a patient may miss it; the send screen gets the chosen patients in one.
 */
public class PatientPOJO extends BaseResult {
    private static final long serialVersionUID = 1L;

    private List<Patient> patientList;
    private List<Option> unqualifyOptionList;
    private long startTime;
    private long endTime;

    public List<Patient> getPatientList() {
        return patientList;
    }

    public void setPatientList(List<Patient> patientList) {
        this.patientList = patientList;
    }

    public List<Option> getUnqualifyOptionList() {
        return unqualifyOptionList;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
