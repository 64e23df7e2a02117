/*
 * Describes one operation for a response: a name, an id string, an operation time, a list of
 * VisitTimePOJO return-visit entries and a system time. Both times are longs, and the list
 * reference is stored and returned as is.
 */
package com.welletix.api.gw.model.area_patient;

import com.welletix.jkysbase.model.ActionBase;

import java.util.List;

public class OperationDetailPOJOResult extends ActionBase{
	/**
	 * Explicit serialization version. It must stay the same for serialized copies of this class to
	 * read back.
	 */
	private static final long serialVersionUID = -5642352713828194373L;
	private String name; 
	private long operationTime;
	private String OperationID;
	private List<VisitTimePOJO> returnVisitTimeList;
	private long  systemTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperationID() {
		return OperationID;
	}

	/**
	 * Assigns without `this.` because the capitalised field name differs from the parameter
	 * operationID.
	 */
	public void setOperationID(String operationID) {
		OperationID = operationID;
	}

	public long getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(long operationTime) {
		this.operationTime = operationTime;
	}

	public List<VisitTimePOJO> getReturnVisitTimeList() {
		return returnVisitTimeList;
	}

	public void setReturnVisitTimeList(List<VisitTimePOJO> returnVisitTimeList) {
		this.returnVisitTimeList = returnVisitTimeList;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

}
