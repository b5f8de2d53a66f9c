/*
 * Contract of the node backup status report. For a ReportParameter it gives a summary and an array
 * of details, a paged node list narrowed by status and an int dayIndex, and paged job logs for a
 * ReportNodeLogParameter.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusNodeInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobsLogRecord;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportNodeLogParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

public interface INodeStatusService {
	BackupStatusDetail queryBackupStatusReport(ReportParameter reportParameter) throws EdgeServiceFault;

	BackupStatusDetail[] queryBackupStatusDetail(ReportParameter reportParameter) throws EdgeServiceFault;

	ReportCommonPagingResult<BackupStatusNodeInfo> queryNodeListForBackupStatus(ReportCommonPagingConfig pagingConfig,
			ReportParameter reportParameter, JSStatusExtention status, int dayIndex) throws EdgeServiceFault;

	/**
	 * Unlike the other calls, this one takes its parameter before the paging config and declares
	 * no EdgeServiceFault, so any failure reaches the caller unchecked.
	 */
	ReportCommonPagingResult<ReportJobsLogRecord> queryReportJobLogs(ReportNodeLogParameter param, ReportCommonPagingConfig pagingConfig);
}
