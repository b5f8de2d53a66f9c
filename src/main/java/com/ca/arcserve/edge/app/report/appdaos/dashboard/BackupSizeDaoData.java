/*
 * Holds one point of the backup size trend chart that
 * IBackupSizeTrendDao.getBackupSizeTrendChartData collects: a time, a size in megabytes, a
 * date-type code and an application type. dateType is an int here, not a short as in
 * AppDataDaoData.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class BackupSizeDaoData {
	private Date time;
	private long sizeInMb;
	private int dateType;
	private int appType;

	public Date getTime() {
		return time;
	}

	public long getSizeInMb() {
		return sizeInMb;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setSizeInMb(long sizeInMb) {
		this.sizeInMb = sizeInMb;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}
}
