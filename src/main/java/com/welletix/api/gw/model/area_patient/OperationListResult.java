/*
 * Wraps a list of OperationListItemPOJO entries. The field has package access, so classes in this
 * package can reach it without the accessors.
 */
package com.welletix.api.gw.model.area_patient;

import com.welletix.jkysbase.model.ActionBase;

import java.util.List;

public class OperationListResult extends ActionBase{
	List<OperationListItemPOJO> operationTypeList;
	private static final long serialVersionUID = -8223515972575209427L;

	public List<OperationListItemPOJO> getOperationTypeList() {
		return operationTypeList;
	}

	public void setOperationTypeList(
			List<OperationListItemPOJO> operationTypeList) {
		this.operationTypeList = operationTypeList;
	}

}
