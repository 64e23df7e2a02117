/*
 * Serializable holder for a report preview: a version number, four text fields, a list of
 * suggested check items and a set of goods ids, each with a plain getter and setter. The object
 * serializes whole only if the concrete List and Set it holds, and their elements, are
 * serializable too.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ReportPreview implements Serializable{
	/**
	 * Changing this explicit serialVersionUID makes instances serialized with the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 653809851327881103L;
	private int version;
	private String glucoseControlLevel;
	private String glucoseControlDesc;
	private String glucoseSuggestDesc;
	private String medicationSuggest;
	/**
	 * Holds elements of the nested SuggestCheckInfoList type from HealthGuidePOJO, so that type
	 * must also be serializable.
	 */
	private List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckItemList;
	/**
	 * A Set of Long ids, so a duplicate id is kept only once.
	 */
	private Set<Long> goods;

	public Set<Long> getGoods() {
		return goods;
	}

	/**
	 * Stores the caller's set reference as is, so later changes the caller makes to that set show
	 * up here.
	 */
	public void setGoods(Set<Long> goods) {
		this.goods = goods;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getGlucoseControlLevel() {
		return glucoseControlLevel;
	}

	public void setGlucoseControlLevel(String glucoseControlLevel) {
		this.glucoseControlLevel = glucoseControlLevel;
	}

	public String getGlucoseControlDesc() {
		return glucoseControlDesc;
	}

	public void setGlucoseControlDesc(String glucoseControlDesc) {
		this.glucoseControlDesc = glucoseControlDesc;
	}

	public String getGlucoseSuggestDesc() {
		return glucoseSuggestDesc;
	}

	public void setGlucoseSuggestDesc(String glucoseSuggestDesc) {
		this.glucoseSuggestDesc = glucoseSuggestDesc;
	}

	public String getMedicationSuggest() {
		return medicationSuggest;
	}

	public void setMedicationSuggest(String medicationSuggest) {
		this.medicationSuggest = medicationSuggest;
	}

	public List<HealthGuidePOJO.SuggestCheckInfoList> getSuggestCheckItemList() {
		return suggestCheckItemList;
	}

	public void setSuggestCheckItemList(List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckItemList) {
		this.suggestCheckItemList = suggestCheckItemList;
	}

}
