/*
 * Holds one page of submitted reports together with a flag for whether more exist, as an
 * ActionBase result that carries a serialVersionUID.
 */
package com.ixrelor.area_doctor.area_outPatient;

import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.entity.DTReport;

import java.util.List;

public class ReportsSubmittedPOJO extends ActionBase {

	private static final long serialVersionUID = 653809851327881103L;
	private boolean hasMore;
	private List<DTReport> reports;

	
	public List<DTReport> getReports() {
		return reports;
	}

	public void setReports(List<DTReport> list) {
		this.reports = list;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	
}
