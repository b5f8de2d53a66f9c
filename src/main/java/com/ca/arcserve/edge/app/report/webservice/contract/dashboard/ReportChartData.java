/*
 * Carries what one report chart needs, filled by setters and read back unchanged. As a
 * ReportContentItem it can sit in a report's content list next to tables.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.ChartGenErrorHolder;

/**
 * A chart of a report: its XML, the swf that renders it, its data as a table, and once rendered
 * the image file name (relative to the report temp folder, "" when there is none). A null
 * chartGenError means no rendering error; a width of 0 means the default width.
 */
public class ReportChartData implements ReportContentItem {
	private String chartXmlData;
	private ReportTableData chartTableData;
	private String swfPath;
	/**
	 * Null unless a left chart is attached; even when set, a null contents array inside it still
	 * means no left chart.
	 */
	private ReportLeftChartData leftChartData;
	/**
	 * Starts as "" rather than null, so a reader can test its length without a null check before
	 * any image name has been set.
	 */
	private String imgFileName = "";
	private ChartGenErrorHolder chartGenError;
	/**
	 * A primitive int, so an unset width reads as 0, which the class comment defines as the
	 * default width.
	 */
	private int width;

	public String getChartXmlData() {
		return chartXmlData;
	}

	public void setChartXmlData(String chartXmlData) {
		this.chartXmlData = chartXmlData;
	}

	public ReportTableData getChartTableData() {
		return chartTableData;
	}

	public void setChartTableData(ReportTableData chartTableData) {
		this.chartTableData = chartTableData;
	}

	public String getSwfPath() {
		return swfPath;
	}

	public void setSwfPath(String swfPath) {
		this.swfPath = swfPath;
	}

	public ReportLeftChartData getLeftChartData() {
		return leftChartData;
	}

	public void setLeftChartData(ReportLeftChartData leftChartData) {
		this.leftChartData = leftChartData;
	}

	public String getImgFileName() {
		return imgFileName;
	}

	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}

	public ChartGenErrorHolder getChartGenError() {
		return chartGenError;
	}

	public void setChartGenError(ChartGenErrorHolder chartGenError) {
		this.chartGenError = chartGenError;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
