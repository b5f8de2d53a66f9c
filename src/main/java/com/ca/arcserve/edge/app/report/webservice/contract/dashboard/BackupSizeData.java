/*
 * One backup size for a BackupSizeAppType at one time, with a DateType and the size in whole
 * megabytes.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

public class BackupSizeData {
	/**
	 * As a long, this size cannot hold fractions of a megabyte.
	 */
	private long sizeInMb;
	private Date time;
	private BackupSizeAppType appType;
	private DateType dateType;

	public long getSizeInMb() {
		return sizeInMb;
	}

	public void setSizeInMb(long sizeInMb) {
		this.sizeInMb = sizeInMb;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public BackupSizeAppType getAppType() {
		return appType;
	}

	public void setAppType(BackupSizeAppType appType) {
		this.appType = appType;
	}

	public DateType getDateType() {
		return dateType;
	}

	public void setDateType(DateType dateType) {
		this.dateType = dateType;
	}
}
