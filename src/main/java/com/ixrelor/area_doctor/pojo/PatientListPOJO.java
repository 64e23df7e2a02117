/*
 * Response model for the "list-client" task. It adds a single PatientClient object in clients
 * alongside the result status from BasePOJO.
 */
package com.ixrelor.area_doctor.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.area_doctor.entity.PatientClient;
import com.ixrelor.base.BasePOJO;

/**
 * 
 * @描述： 随访患者列表数据实体
 * 
 */
@JsonTypeName("list-client")
public class PatientListPOJO extends BasePOJO {
	private PatientClient clients;

	public PatientClient getClients() {
		return clients;
	}

	public void setClients(PatientClient clients) {
		this.clients = clients;
	}

}
