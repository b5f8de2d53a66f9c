/*
 * Contract of the managed capacity report. One call gives the summary data for a ReportParameter.
 * The other pages the per-node data for the same parameter. Both throw EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityNodeData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

public interface IManagedCapacityService {
	ManagedCapacityData getManagedCapacityData(ReportParameter parameter) throws EdgeServiceFault;

	ReportCommonPagingResult<ManagedCapacityNodeData> getManagedCapacityNodeDataByPaging(ReportCommonPagingConfig pagingConfig,
			ReportParameter parameter) throws EdgeServiceFault;
}
