/*
 * Shared report services: node groups for report filters, mailing a report with its images from a
 * saving path, rendering ReportData to print HTML, and reading a DBConfigInfo. Each call throws
 * EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportEmailInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

import java.util.List;

public interface IReportCommonService {
	List<ReportNodeGroup> getNodeGroupsForReport() throws EdgeServiceFault;

	void sendEmail(ReportEmailInfo emailInfo, String imageFileSavingPath) throws EdgeServiceFault;

	String getPrintHtml(ReportData data) throws EdgeServiceFault;

	/**
	 * Takes the connection details and credentials as separate arguments and returns the
	 * configuration found there.
	 */
	DBConfigInfo getCmDatabaseConfiguration(String host, int port, String protocol, String domain, String userName, String password)
			throws EdgeServiceFault;
}
