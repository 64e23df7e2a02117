/*
 * Response model for ReportAPI.pendingReports, which names this class as the type to parse into;
 * it exposes the DTReport list through getDTReports and setDTReports.
 */
package com.ixrelor.area_doctor.area_outPatient;

import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.entity.DTReport;

import java.util.List;

public class PendingReportsPOJO extends ActionBase{

    private static final long serialVersionUID = -1976331113051717241L;
    private List<DTReport> reports;

    public List<DTReport> getDTReports() {
        return reports;
    }

    public void setDTReports(List<DTReport> reports) {
        this.reports = reports;
    }

}
