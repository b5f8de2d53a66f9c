/*
 * Holds the display texts of one report type as a mutable bean.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Title and description of one report type.
 */
public class ReportModel {
	private String title;
	private String description;

	/**
	 * Leaves both texts null; the report model catalogue uses the two-argument form.
	 */
	public ReportModel() {
	}

	public ReportModel(String title, String description) {
		this.title = title;
		this.description = description;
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
}
