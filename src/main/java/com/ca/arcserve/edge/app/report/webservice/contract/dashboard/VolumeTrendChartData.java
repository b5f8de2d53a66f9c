/*
 * Holds the data of the volume trend chart: the dates bounding the history and forecast parts, the
 * trend types to draw and their points, each set and read on its own. No setter checks or relates
 * the fields, so the caller keeps the dates, the type list and the point lists in agreement.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Volume trend points from startDate to finalDate (endDate plus the forecast days).
 */
public class VolumeTrendChartData {
	private Date startDate;
	private Date endDate;
	/**
	 * Later than endDate by the forecast days; the span between them is the forecast range.
	 */
	private Date finalDate;
	private List<VolumeTrendType> allTypes;
	/**
	 * Points per trend type; the used-space and free-space lists below are separate fields that
	 * setTrendDataPoints does not update.
	 */
	private Map<VolumeTrendType, List<AppDataPoint>> trendDataPoints;
	private List<AppDataPoint> usedSpaceTrendDataPoints;
	private List<AppDataPoint> freeSpaceTrendDataPoints;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getFinalDate() {
		return finalDate;
	}

	public void setFinalDate(Date finalDate) {
		this.finalDate = finalDate;
	}

	public List<VolumeTrendType> getAllTypes() {
		return allTypes;
	}

	public void setAllTypes(List<VolumeTrendType> allTypes) {
		this.allTypes = allTypes;
	}

	public Map<VolumeTrendType, List<AppDataPoint>> getTrendDataPoints() {
		return trendDataPoints;
	}

	public void setTrendDataPoints(Map<VolumeTrendType, List<AppDataPoint>> trendDataPoints) {
		this.trendDataPoints = trendDataPoints;
	}

	public List<AppDataPoint> getUsedSpaceTrendDataPoints() {
		return usedSpaceTrendDataPoints;
	}

	public void setUsedSpaceTrendDataPoints(List<AppDataPoint> usedSpaceTrendDataPoints) {
		this.usedSpaceTrendDataPoints = usedSpaceTrendDataPoints;
	}

	public List<AppDataPoint> getFreeSpaceTrendDataPoints() {
		return freeSpaceTrendDataPoints;
	}

	public void setFreeSpaceTrendDataPoints(List<AppDataPoint> freeSpaceTrendDataPoints) {
		this.freeSpaceTrendDataPoints = freeSpaceTrendDataPoints;
	}
}
