/*
 * Contract of the backup size trend report. The chart call takes the report filter and an int
 * forecastDay. The detail call pages its rows by a ReportCommonPagingConfig and narrows them to
 * one Date and one BackupSizeAppType. Both report failure as EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeAppType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeTrendData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

import java.util.Date;

public interface IBackupSizeTrendService {
	BackupSizeTrendData getBackupSizeTrendChartData(ReportParameter parameter, int forecastDay) throws EdgeServiceFault;

	ReportCommonPagingResult<BackupSizeDetail> getBackupSizeDetails(ReportCommonPagingConfig pagingConfig, ReportParameter parameter,
			Date time, BackupSizeAppType apptype) throws EdgeServiceFault;
}
