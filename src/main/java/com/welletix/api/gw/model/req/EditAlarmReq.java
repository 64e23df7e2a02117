/*
 * Request holding one Alarm entity and an os code. Both are marked @Expose, so Gson writes them
 * when it honours that annotation.
 */
package com.welletix.api.gw.model.req;

import com.google.gson.annotations.Expose;
import com.ixrelor.area_patient.entity.Alarm;

public class EditAlarmReq extends ReqBase {
     
    @Expose
	private Alarm alarm;

	public Alarm getAlarm() {
		return alarm;
	}

	public void setAlarm(Alarm alarm) {
		this.alarm = alarm;
	}

	@Expose
	private int os;

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}
}
