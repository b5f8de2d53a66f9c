/*
 * Collects the reports to be output and the texts shown with them. addOneReport is called once per
 * report, and reports stay in the order they were added.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports to export, print or mail, with the texts around them. currentLocaleName is a
 * Locale.toString() value; time and UTCTime are display texts.
 */
public class ReportData {
	private boolean scheduleReport;
	private String currentLocaleName;
	private String time;
	/**
	 * Exposed through getUTCTime and setUTCTime, so JavaBeans introspection names the property
	 * UTCTime rather than utcTime.
	 */
	private String utcTime;
	private String mailSubject;
	private String mailComment;
	private String repotTitle;
	/**
	 * Starts as an empty list so addOneReport works at once. setReportList replaces it by
	 * reference, and after setReportList(null) a call to addOneReport throws NullPointerException.
	 */
	private List<ReportItem> reportList = new ArrayList<ReportItem>();

	public void addOneReport(ReportItem report) {
		reportList.add(report);
	}

	public boolean isScheduleReport() {
		return scheduleReport;
	}

	public void setScheduleReport(boolean scheduleReport) {
		this.scheduleReport = scheduleReport;
	}

	public String getCurrentLocaleName() {
		return currentLocaleName;
	}

	public void setCurrentLocaleName(String currentLocaleName) {
		this.currentLocaleName = currentLocaleName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUTCTime() {
		return utcTime;
	}

	public void setUTCTime(String utcTime) {
		this.utcTime = utcTime;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	public String getMailComment() {
		return mailComment;
	}

	public void setMailComment(String mailComment) {
		this.mailComment = mailComment;
	}

	public String getRepotTitle() {
		return repotTitle;
	}

	public void setRepotTitle(String repotTitle) {
		this.repotTitle = repotTitle;
	}

	public List<ReportItem> getReportList() {
		return reportList;
	}

	public void setReportList(List<ReportItem> reportList) {
		this.reportList = reportList;
	}
}
