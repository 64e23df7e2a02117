package com.ixrelor.area_patient.area_service;

import com.welletix.model.ActionBase;

/**
 * Reply model for getServiceDesc in ListCstServiceAPI.
 */
public class ServiceDescPOJO extends ActionBase {
	
	private static final long serialVersionUID = 1L;
	
	private String customerServiceDesc;
	private long responseDataTime;
	
	public String getCustomerServiceDesc() {
		return customerServiceDesc;
	}
	public void setCustomerServiceDesc(String customerServiceDesc) {
		this.customerServiceDesc = customerServiceDesc;
	}
	public long getResponseDataTime() {
		return responseDataTime;
	}
	public void setResponseDataTime(long responseDataTime) {
		this.responseDataTime = responseDataTime;
	}
}
