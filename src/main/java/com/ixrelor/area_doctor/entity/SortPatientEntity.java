/*
 * Serializable holder that pairs a PaitentEntity with a sort letter and a group name, storing and
 * returning each value through getters and setters without any checks.
 */
package com.ixrelor.area_doctor.entity;

import java.io.Serializable;

public class SortPatientEntity implements Serializable {
	private PaitentEntity entity;
	/** 排序用的字母**/
	private String sortWord;
	/** 用户组名*/
	private String name;
	
	public String getSortWord() {
		return sortWord;
	}
	public void setSortWord(String sortWord) {
		this.sortWord = sortWord;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public PaitentEntity getEntity() {
		return entity;
	}
	public void setEntity(PaitentEntity entity) {
		this.entity = entity;
	}
	
}
