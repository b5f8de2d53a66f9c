/*
 * Only a namespace: code names the enum as DataViewMode.ViewMode.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Holder of the view modes of the trend charts.
 */
public class DataViewMode {

	public static enum ViewMode {
		Day,
		Year,
		Custom,
		All
	}
}
