/*
 * Response model for the verification-code request, adding an int registered value to the fields
 * inherited from ActionBase.
 */
package com.ixrelor.area_patient.area_login;

import com.welletix.jkysbase.model.ActionBase;

public class VerifyCodePOJO extends ActionBase {

	private static final long serialVersionUID = 1L;

	private int registered;

	public int getRegistered() {
		return registered;
	}

	public void setRegistered(int registered) {
		this.registered = registered;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
