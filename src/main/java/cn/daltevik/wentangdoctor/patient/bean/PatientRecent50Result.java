/*
 * Wraps one list of PatientInfoResult entries; its getter and setter expose the field
 * patientBaseInfoList under the property name patientInfoList.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.util.List;

public class PatientRecent50Result extends BaseModel {
    private List<PatientInfoResult> patientBaseInfoList;

    public List<PatientInfoResult> getPatientInfoList() {
        return patientBaseInfoList;
    }

    public void setPatientInfoList(List<PatientInfoResult> patientInfoList) {
        this.patientBaseInfoList = patientInfoList;
    }
}
