/*
 * Carries two daily space series and the date range they cover.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;
import java.util.Map;

/**
 * Used and free space per day, in bytes, between startTime and endTime.
 */
public class VolumeChartData {
	/**
	 * The maps are stored as given and iterate in whatever order the supplied map uses: a HashMap
	 * does not give days in date order, while a TreeMap does.
	 */
	private Map<Date, Long> freeSpaceTrendLine;
	private Map<Date, Long> usedSpaceTrendLine;
	/**
	 * The range is kept apart from the maps, so a day inside the range with no map entry simply
	 * has no point.
	 */
	private Date startTime;
	private Date endTime;

	public Map<Date, Long> getFreeSpaceTrendLine() {
		return freeSpaceTrendLine;
	}

	public void setFreeSpaceTrendLine(Map<Date, Long> freeSpaceTrendLine) {
		this.freeSpaceTrendLine = freeSpaceTrendLine;
	}

	public Map<Date, Long> getUsedSpaceTrendLine() {
		return usedSpaceTrendLine;
	}

	public void setUsedSpaceTrendLine(Map<Date, Long> usedSpaceTrendLine) {
		this.usedSpaceTrendLine = usedSpaceTrendLine;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
