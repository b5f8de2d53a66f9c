/*
 * Contract of the CPU utilization report. Data comes either from a ReportParameter filter and a
 * from/to date range, or from one CpuUtilizationDetails and the same kind of range. A separate
 * call gives a single trend entry. Details for one Date are paged by a
 * CpuUtilizationTrendPagingConfig.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationTrendDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationTrendPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

import java.util.Date;
import java.util.List;

public interface ICpuUtilizationService {
	List<CpuUtilizationData> getCpuUtilizationData(ReportParameter filter, Date from, Date to) throws EdgeServiceFault;

	CpuUtilizationDataEntry getCpuUtilizationDataTrendEntry(ReportParameter filter) throws EdgeServiceFault;

	CpuUtilizationTrendDetailPagingResult getCpuUtilizationDetails(CpuUtilizationTrendPagingConfig pagingConfig, ReportParameter filter,
			Date time) throws EdgeServiceFault;

	/**
	 * Same result type as getCpuUtilizationData, but scoped by a CpuUtilizationDetails instead of
	 * the report filter.
	 */
	List<CpuUtilizationData> getNodeCpuUtilizationData(CpuUtilizationDetails detail, Date from, Date to) throws EdgeServiceFault;
}
