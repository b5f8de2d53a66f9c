/*
 * Maps each chart series to a fixed colour string returned by getColor. Several constants share
 * one value, such as the CPU and compressed-data series, so a colour does not identify a constant
 * and no lookup from colour to constant exists.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Colours of the chart series, as hex RGB without "#".
 */
public enum ReportAndChartColor {
	CPUUtilizateionAllNode("0084C9"),
	MEMUtilizationAllNode("339E35"),
	NETUtilizationAllNode("F39C12"),
	DataDistributionCompressed("0084C9"),
	DataDistributionRaw("B3C283"),
	NodeStatusSuccessful("339E35"),
	NodeStatusFailed("D9302C"),
	NodeStatusCancelled("A6A6A6"),
	NodeStatusIncomplete("F39C12"),
	NodeStatusNotAttempted("7B68AE"),
	VolumeTrendUsedSpace("0084C9"),
	VolumeTrendFredSpace("B3C283");

	private final String color;

	private ReportAndChartColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}
}
