/*
 * Holds two ints from a response, code and responseDataTime, each with a plain getter and setter,
 * on top of BaseModel, with no other logic.
 */
package com.ixrelor.area_doctor.area_main;

import com.welletix.model.BaseModel;

public class PatientInvitePOJO extends BaseModel {
	private static final long serialVersionUID = 1L;
	private int code;
	private int responseDataTime;

	public int getResponseDataTime() {
		return responseDataTime;
	}

	public void setResponseDataTime(int responseDataTime) {
		this.responseDataTime = responseDataTime;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
