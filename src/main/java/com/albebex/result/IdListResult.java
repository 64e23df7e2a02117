/*
 * Carries patient ids as an int array, which stays null until set.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

public class IdListResult extends BaseModel{
    private int[] patientIds;

    public int[] getPatientIds() {
        return patientIds;
    }

    public void setPatientIds(int[] patientIds) {
        this.patientIds = patientIds;
    }
}
