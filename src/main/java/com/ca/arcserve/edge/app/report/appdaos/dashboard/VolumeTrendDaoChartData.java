/*
 * Mutable holder for one timed pair of capacity and usedSpace longs. Nothing checks that usedSpace
 * stays within capacity, and the Date is shared with callers rather than copied.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class VolumeTrendDaoChartData {
	private Date updateTime;
	private long capacity;
	private long usedSpace;

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	public long getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(long usedSpace) {
		this.usedSpace = usedSpace;
	}
}
