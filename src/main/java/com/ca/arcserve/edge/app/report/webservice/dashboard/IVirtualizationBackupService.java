/*
 * Contract of the virtualization backup report. A summary is built from a
 * VirtualizationBackupFilter. The drill-in list for one selected status and one day index is paged
 * through ReportCommonPagingConfig. The drill-in has the same shape as the node status drill-in.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupFilter;

public interface IVirtualizationBackupService {
	BackupStatusDetail queryMostRecentBackupStatusSummary(VirtualizationBackupFilter parameter) throws EdgeServiceFault;

	/**
	 * Narrowed by one JSStatusExtention and an int selectedDayIndex, paged by pagingConfig.
	 */
	ReportCommonPagingResult<VirtualizationBackupBean> queryMostRecentBackupStatusDrillin(ReportCommonPagingConfig pagingConfig,
			VirtualizationBackupFilter parameter, JSStatusExtention selectedStatus, int selectedDayIndex) throws EdgeServiceFault;
}
