/*
 * Holds the slot time, its DateType and a long usage value for one network sample.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * One network utilization point: the average usage of a time slot.
 */
public class NetworkUtilizationData {
	private Date time;
	/**
	 * This is null until set; DateType.parseInt also returns null for an unknown code.
	 */
	private DateType dateType;
	private long usage;

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public DateType getDateType() {
		return dateType;
	}

	public void setDateType(DateType dateType) {
		this.dateType = dateType;
	}

	public long getUsage() {
		return usage;
	}

	public void setUsage(long usage) {
		this.usage = usage;
	}
}
