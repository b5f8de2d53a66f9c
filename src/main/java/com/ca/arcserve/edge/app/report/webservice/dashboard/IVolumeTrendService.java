/*
 * Contract of the volume trend report. Every call takes a String idList and a ReportParameter.
 * Trend chart calls also take a forecastDays count. Refresh calls add a checkedDrillinItems
 * string, and drill-in data is asked for at one clicked Date. All throw EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeDrillinData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeTrendChartData;

import java.util.Date;

public interface IVolumeTrendService {
	ReportCommonPagingResult<VolumeDrillinData> getVolumeDrillinData(String idList, ReportParameter parameter, Date clickedDate)
			throws EdgeServiceFault;

	VolumeTrendChartData getVolumeTrendChartData(String idList, ReportParameter parameter, int forecastDays) throws EdgeServiceFault;

	/**
	 * Differs from getVolumeTrendChartData only by the checkedDrillinItems string.
	 */
	VolumeTrendChartData refreshVolumeTrendChartData(String idList, ReportParameter parameter, String checkedDrillinItems,
			int forecastDays) throws EdgeServiceFault;

	VolumeChartData getVolumeChartData(String idList, ReportParameter parameter) throws EdgeServiceFault;

	/**
	 * Differs from getVolumeChartData only by the checkedDrillinItems string.
	 */
	VolumeChartData refreshVolumeChartData(String idList, ReportParameter parameter, String checkedDrillinItems)
			throws EdgeServiceFault;
}
