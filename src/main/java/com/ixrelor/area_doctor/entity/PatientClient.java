package com.ixrelor.area_doctor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The change set of the doctor's patient list the server answers ("list-client"): patients added, removed
 * and modified since the last fetch; a tag's members are handed on to the member screens as its added list.
 */
public class PatientClient implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PaitentEntity> add;
	private List<PaitentEntity> del;
	private List<PaitentEntity> mod;

	public List<PaitentEntity> getAdd() {
		return add;
	}

	public void setAdd(List<PaitentEntity> add) {
		this.add = add;
	}

	public List<PaitentEntity> getDel() {
		return del;
	}

	public void setDel(List<PaitentEntity> del) {
		this.del = del;
	}

	public List<PaitentEntity> getMod() {
		return mod;
	}

	public void setMod(List<PaitentEntity> mod) {
		this.mod = mod;
	}
}
