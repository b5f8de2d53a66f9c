/*
 * Carries the external help links; EdgeCommonServiceImpl fills reportChartGenHelp from the
 * report.chartGenHelp setting.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

public class ExternalLinks {
	private String reportChartGenHelp;

	public ExternalLinks() {
	}

	public String getReportChartGenHelp() {
		return reportChartGenHelp;
	}

	public void setReportChartGenHelp(String reportChartGenHelp) {
		this.reportChartGenHelp = reportChartGenHelp;
	}
}
