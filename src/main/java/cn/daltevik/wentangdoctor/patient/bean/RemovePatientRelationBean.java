/*
 * Pairs a timestamp with a list of patient rows. The list getter returns a new empty list when the
 * field is null, so callers can iterate without a null check, but anything added to that empty
 * list is not kept.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemovePatientRelationBean implements Serializable {
    public long                          timeStamp;
    public List<PatientAlphabetDbModel> removePatientList;

    public List<PatientAlphabetDbModel> getRemovePatientList() {
        return removePatientList == null ? new ArrayList<PatientAlphabetDbModel>() : removePatientList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setRemovePatientList(List<PatientAlphabetDbModel> removePatientList) {
        this.removePatientList = removePatientList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
