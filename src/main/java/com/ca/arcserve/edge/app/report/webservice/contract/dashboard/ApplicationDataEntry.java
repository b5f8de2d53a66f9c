/*
 * The time range and category list of the application trend, without any data points.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;
import java.util.List;

public class ApplicationDataEntry {
	private Date startTime;
	private Date endTime;
	/**
	 * The list reference is stored as given, so a caller's later changes to it show through
	 * getAllTypes.
	 */
	private List<ApplicationType> allTypes;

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

	public List<ApplicationType> getAllTypes() {
		return allTypes;
	}

	public void setAllTypes(List<ApplicationType> allTypes) {
		this.allTypes = allTypes;
	}
}
