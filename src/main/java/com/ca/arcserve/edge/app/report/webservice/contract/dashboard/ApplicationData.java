/*
 * One application size for one ApplicationType at one time, with a DateType, and the size held in
 * whole megabytes.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

public class ApplicationData {
	private Date time;
	private ApplicationType applicationType;
	private DateType dateType;
	/**
	 * As a long, this size cannot hold fractions, unlike the double dataSize of AppDataPoint.
	 */
	private long sizeInMb;

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public ApplicationType getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(ApplicationType applicationType) {
		this.applicationType = applicationType;
	}

	public DateType getDateType() {
		return dateType;
	}

	public void setDateType(DateType dateType) {
		this.dateType = dateType;
	}

	public long getSizeInMb() {
		return sizeInMb;
	}

	public void setSizeInMb(long sizeInMb) {
		this.sizeInMb = sizeInMb;
	}
}
