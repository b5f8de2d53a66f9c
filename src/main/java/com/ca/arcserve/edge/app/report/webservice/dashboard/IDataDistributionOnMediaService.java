/*
 * Contract of the data-distribution-on-media report. A status list per medium is built from the
 * report filter. The paged server list is narrowed to one DeviceTypeOnMedia. All calls report
 * failure as EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionStatusNode;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DeviceTypeOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

import java.util.List;

public interface IDataDistributionOnMediaService {
	List<DataDistributionOnMedia> getDataDistributionOnMediaStatus(ReportParameter parameter) throws EdgeServiceFault;

	/**
	 * Paged through ReportCommonPagingConfig. The device type picks which entry of the status list
	 * is drilled into.
	 */
	ReportCommonPagingResult<DataDistributionStatusNode> getDataDistributionServerListOnDevice(ReportCommonPagingConfig pagingConfig,
			DeviceTypeOnMedia deviceType, ReportParameter parameter) throws EdgeServiceFault;
}
