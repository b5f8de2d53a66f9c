/*
 * Chart checks for Pie and Doughnut by identity to write plain slice sets; every other type gets
 * categories and datasets.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.model;

/**
 * The kinds of chart the reports draw. Each names the chart file that renders its XML.
 */
public enum ChartType {
	ScatterLine("ScrollLine2D.swf"),
	Bar("MSColumn2D.swf"),
	StackedBar("StackedColumn2D.swf"),
	Pie("Pie2D.swf"),
	Doughnut("Doughnut2D.swf");

	private final String swfPath;

	ChartType(String swfPath) {
		this.swfPath = swfPath;
	}

	public String getSwfPath() {
		return swfPath;
	}
}
