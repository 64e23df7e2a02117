/*
 * Response model carrying a list of PatientInfoResult entries, held by reference, with nothing in
 * this class capping its length.
 */
package com.welletix.bean;

import com.welletix.model.BaseModel;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;

import java.util.List;

public class PatientRecent50Result extends BaseModel {
	private List<PatientInfoResult> patientInfoList;

	public List<PatientInfoResult> getPatientInfoList() {
		return patientInfoList;
	}

	public void setPatientInfoList(List<PatientInfoResult> patientInfoList) {
		this.patientInfoList = patientInfoList;
	}
}
