/*
 * One sync page: its patient rows, a last-page flag and a patient count.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;

public class PatientsDataBean implements Serializable {
    public List<PatientAlphabetDbModel> basicInfoResList;
    public boolean pageEnd;
    public int patientNum;
}
