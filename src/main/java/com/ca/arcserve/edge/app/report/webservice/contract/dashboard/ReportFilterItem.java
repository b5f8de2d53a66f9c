/*
 * Simple label/value pair; ReportItem.addFilter creates one through the two-argument constructor.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * One filter line of a report: a label and its value, which may be empty.
 */
public class ReportFilterItem {
	private String filterKey;
	private String filterValue;

	/**
	 * Leaves both values null so bean frameworks can fill it through setters. getFilterString
	 * treats a null key as "".
	 */
	public ReportFilterItem() {
	}

	public ReportFilterItem(String filterKey, String filterValue) {
		this.filterKey = filterKey;
		this.filterValue = filterValue;
	}

	public String getFilterKey() {
		return filterKey;
	}

	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
}
