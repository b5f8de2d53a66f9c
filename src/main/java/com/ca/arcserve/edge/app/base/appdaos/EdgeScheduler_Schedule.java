/*
 * Bean that as_edge_schedule_list fills and that EdgeDBIDMapper copies field by field into
 * ScheduleData.
 */
package com.ca.arcserve.edge.app.base.appdaos;

import java.util.Date;

/**
 * A row of as_edge_schedule. The repeat interval is in seconds; 0 means the schedule fires once.
 */
public class EdgeScheduler_Schedule {
	private int ID;
	private String name;
	/**
	 * Read with getTimestamp and left unshifted, because the scheduler procedures declare UTC =
	 * false; a NULL makes SchedulerUtilsImpl treat the start as now.
	 */
	private Date startTime;
	private int repeatInterval;
	/**
	 * When this is above 0, a one-time schedule whose start has passed is not fired again.
	 */
	private int actedTimes;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public int getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(int repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public int getActedTimes() {
		return actedTimes;
	}

	public void setActedTimes(int actedTimes) {
		this.actedTimes = actedTimes;
	}
}
