/*
 * Mutable bean for one schedule, stored without checks. The getters return the stored objects as
 * they are, so a caller that changes the returned startTime Date changes this schedule.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.scheduler;

import java.util.Date;

/**
 * A schedule as the scheduler runs it: first at startTime, then every repeatInterval seconds
 * (0 = once).
 */
public class ScheduleData {
	private int scheduleID;
	private String scheduleName;
	/**
	 * Nothing in this class increments it; it holds whatever count a caller sets.
	 */
	private int actedTimes;
	private Date startTime;
	/**
	 * For example, a startTime of 10:00 with a repeatInterval of 3600 runs at 10:00, 11:00, 12:00
	 * and so on.
	 */
	private long repeatInterval;

	public ScheduleData() {
	}

	public int getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(int scheduleID) {
		this.scheduleID = scheduleID;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	/**
	 * How many times the schedule has run.
	 */
	public int getActedTimes() {
		return actedTimes;
	}

	public void setActedTimes(int actedTimes) {
		this.actedTimes = actedTimes;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * Seconds between two runs; 0 means the schedule runs once.
	 */
	public long getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(long repeatInterval) {
		this.repeatInterval = repeatInterval;
	}
}
