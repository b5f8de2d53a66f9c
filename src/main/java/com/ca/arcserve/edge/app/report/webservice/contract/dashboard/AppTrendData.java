/*
 * Holds a whole application trend: its start, end and final dates, the list of categories to show,
 * and one list of AppDataPoint per category.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppTrendData {
	private Date startDate;
	private Date endDate;
	private Date finalDate;
	private List<ApplicationType> allTypes;
	/**
	 * Keys are ApplicationType constants. A category listed in allTypes but missing from the map
	 * gives null from get, not an empty list, and nothing here keeps the two in step.
	 */
	private Map<ApplicationType, List<AppDataPoint>> trendDataPoints;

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

	public List<ApplicationType> getAllTypes() {
		return allTypes;
	}

	public void setAllTypes(List<ApplicationType> allTypes) {
		this.allTypes = allTypes;
	}

	public Map<ApplicationType, List<AppDataPoint>> getTrendDataPoints() {
		return trendDataPoints;
	}

	public void setTrendDataPoints(Map<ApplicationType, List<AppDataPoint>> trendDataPoints) {
		this.trendDataPoints = trendDataPoints;
	}
}
