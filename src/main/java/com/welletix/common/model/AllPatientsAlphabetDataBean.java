/*
 * Holds one incremental change set for the doctor's patient list as three lists of
 * PatientAlphabetDbModel records: added, deleted and updated.
 */
package com.welletix.common.model;

import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 医生患者列表更新增量
 */
public class AllPatientsAlphabetDataBean implements Serializable {
	/**
	 * Each list stays null until its setter is called, so a reader must check before iterating;
	 * setters keep the list passed in.
	 */
	private ArrayList<PatientAlphabetDbModel> add;
	private ArrayList<PatientAlphabetDbModel> delete;
	private ArrayList<PatientAlphabetDbModel> update;
	public ArrayList<PatientAlphabetDbModel> getAdd() {
		return add;
	}
	public void setAdd(ArrayList<PatientAlphabetDbModel> add) {
		this.add = add;
	}
	public ArrayList<PatientAlphabetDbModel> getDelete() {
		return delete;
	}
	public void setDelete(ArrayList<PatientAlphabetDbModel> delete) {
		this.delete = delete;
	}
	public ArrayList<PatientAlphabetDbModel> getUpdate() {
		return update;
	}
	public void setUpdate(ArrayList<PatientAlphabetDbModel> update) {
		this.update = update;
	}
}
