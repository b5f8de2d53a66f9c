/*
 * Builds one report. addFilter appends filter lines and addContent appends charts or tables, each
 * kept in call order. getFilterString joins the filter lines into the single text shown with the
 * report.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * One report: title, description, filter lines, optional specific filters table, and its charts
 * and tables in order.
 */
public class ReportItem {
	private String title;
	private String description;
	private int reportID;
	private List<ReportFilterItem> filters = new ArrayList<ReportFilterItem>();
	private ReportTableData specificFilters;
	/**
	 * Typed by the ReportContentItem interface, so charts and tables share one ordered list.
	 */
	private List<ReportContentItem> content = new ArrayList<ReportContentItem>();
	private List<ReportTableData> selectedItemTableList = new ArrayList<ReportTableData>();

	public void addFilter(String label, String value) {
		filters.add(new ReportFilterItem(label, value));
	}

	/**
	 * The filter lines as one text, "label: value" parts separated by "; ". A value may be empty,
	 * and a label starting with a blank continues the previous part, e.g. "Last 7 days (note)".
	 */
	public String getFilterString() {
		// Example: the filters (Days, 7), (Status, ""), (" (note)", null) give "Days: 7; Status
		// (note)". The second part gets "; " but no value, and the blank-led third part joins it
		// directly.
		StringBuilder builder = new StringBuilder();
		for (ReportFilterItem filter : filters) {
			String key = filter.getFilterKey() == null ? "" : filter.getFilterKey();
			String value = filter.getFilterValue();
			// The first part never gets a separator, because the builder is still empty at that
			// point.
			if (builder.length() > 0 && !key.startsWith(" ")) {
				builder.append("; ");
			}
			builder.append(key);
			if (value != null && value.length() > 0) {
				// A label that already ends in ":" gets only a space, so ("Status:", "OK") gives
				// "Status: OK" and not "Status:: OK".
				builder.append(key.endsWith(":") ? " " : ": ").append(value);
			}
		}
		return builder.toString();
	}

	public void addContent(ReportContentItem item) {
		content.add(item);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getReportID() {
		return reportID;
	}

	public void setReportID(int reportID) {
		this.reportID = reportID;
	}

	public List<ReportFilterItem> getFilters() {
		return filters;
	}

	public void setFilters(List<ReportFilterItem> filters) {
		this.filters = filters;
	}

	public ReportTableData getSpecificFilters() {
		return specificFilters;
	}

	public void setSpecificFilters(ReportTableData specificFilters) {
		this.specificFilters = specificFilters;
	}

	public List<ReportContentItem> getContent() {
		return content;
	}

	public void setContent(List<ReportContentItem> content) {
		this.content = content;
	}

	public List<ReportTableData> getSelectedItemTableList() {
		return selectedItemTableList;
	}

	public void setSelectedItemTableList(List<ReportTableData> selectedItemTableList) {
		this.selectedItemTableList = selectedItemTableList;
	}
}
