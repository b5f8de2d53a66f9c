/*
 * Filled by DaoUtils.fillRows from as_edge_emailreport_list_by_emailid; columns reach these fields
 * through setReportID and setReportParam, with labels matched while ignoring case.
 */
package com.ca.arcserve.edge.app.base.appdaos;

/**
 * A row of as_edge_emailreport: the report type code (ReportType.getId()) and the saved filter XML
 * (DashBoardReportFilterData).
 */
public class EdgeScheduler_EmailReport {
	private int reportID;
	private String reportParam;

	public int getReportID() {
		return reportID;
	}

	public void setReportID(int reportID) {
		this.reportID = reportID;
	}

	public String getReportParam() {
		return reportParam;
	}

	public void setReportParam(String reportParam) {
		this.reportParam = reportParam;
	}
}
