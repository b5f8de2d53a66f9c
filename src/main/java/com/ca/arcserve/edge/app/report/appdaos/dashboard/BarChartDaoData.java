/*
 * Holds one bar of a per-day chart: a day, the most recent status code and a count. Under
 * JavaBeans naming, getSCount and setSCount describe a property called SCount, not sCount.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class BarChartDaoData {
	private Date day;
	private int mostRecentStatus;
	private int sCount;
	public Date getDay() {
		return day;
	}
	public void setDay(Date date) {
		day = date;
	}
	public int getMostRecentStatus() {
		return mostRecentStatus;
	}
	public void setMostRecentStatus(int mostRecentStatus) {
		this.mostRecentStatus = mostRecentStatus;
	}
	public int getSCount() {
		return sCount;
	}
	public void setSCount(int sCount) {
		this.sCount = sCount;
	}
}
