package com.ixrelor.area_doctor.entity;

import java.io.Serializable;

/**
 * One patient of the doctor's list as the old patient tab keeps it (the _pinfo table of PinfoDBService):
 * the client id, the initial the list sorts by, the avatar, name, status, the ids of the tags the patient
 * carries, sex and birthday.
 */
public class PaitentEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int cid;
	private String init;
	private String avatar;
	private String name;
	private int status;
	private int[] tagIds;
	private int sex;
	private String bday;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getInit() {
		return init;
	}

	public void setInit(String init) {
		this.init = init;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** Never null: a patient without tags has an empty array, which PinfoDBService writes as "". */
	public int[] getTagIds() {
		return tagIds == null ? new int[0] : tagIds;
	}

	public void setTagIds(int[] tagIds) {
		this.tagIds = tagIds;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBday() {
		return bday;
	}

	public void setBday(String bday) {
		this.bday = bday;
	}
}
