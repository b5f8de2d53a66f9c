package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;

/**
 * Builds the chart data and table data for one report from the dashboard filter.
 */
public interface IChartDataBuilder
{
	String getSwfPath();

	/*
	 * get the chart data xml model (contains chart xml data and table model) 
	 */
	ReportChartData getChartData(DashBoardReportFilterData filterData);
}
