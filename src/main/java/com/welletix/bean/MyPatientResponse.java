package com.welletix.bean;

import com.welletix.model.ActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's follow-up plan (api/user/1.0/follow_detail, also the answer to a saved plan): the
 * operation, its date, the server's time and the planned return visits.
 */
public class MyPatientResponse extends ActionBase {

	private String operationName;
	private long operationTime;
	private long systemTime;
	private List<returnVisitTime> returnVisitTimeList;

	public String getOperationName() {
		return operationName;
	}

	public long getOperationTime() {
		return operationTime;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public List<returnVisitTime> getReturnVisitTimeList() {
		return returnVisitTimeList;
	}

	/**
	 * One planned return visit: its date, and sign 0 once it can no longer be moved.
	 */
	public static final class returnVisitTime implements Serializable {
		private long time;
		private int sign;

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public int getSign() {
			return sign;
		}
	}
}
