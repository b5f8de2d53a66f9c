/*
 * Builds the managed capacity email report, and only when a filter is set. It defines an
 * eight-column table and asks the capacity service for up to MAX_ENUM_COUNT nodes that match the
 * filter. Each node becomes one row, with small helpers that turn status, protecting product and
 * installed applications into localized labels. The service is created on first use and kept for
 * the life of the builder instance. An EdgeServiceFault is logged and leaves the report item
 * without this table.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityNodeData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.IManagedCapacityService;
import com.ca.arcserve.edge.app.report.webservice.dashboard.ManagedCapacityServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class ManagedCapacityReportBuilder extends BaseEmailReportBuilder {

	private static final Logger logger = Logger
			.getLogger(ManagedCapacityReportBuilder.class);

	/**
	 * Stays null until getService first runs.
	 */
	private IManagedCapacityService service = null;

	public ManagedCapacityReportBuilder() {
		super(ReportType.ManagedCapacityReport);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {
		try {
			// With no filter, nothing is added to reportItem and no error is raised.
			if (this.filterData != null) {
				ReportTableData nodeListTableData = new ReportTableData();
				// Column order must match the order in which the loop below adds cells: branch,
				// node, status, policy, protected by, installed apps, last successful backup and
				// raw size.
				nodeListTableData.addColumnName(new String[] { uiConstants
						.branchName() });
				nodeListTableData.addColumnName(new String[] { uiConstants
						.nodeNameColumn() });
				nodeListTableData.addColumnName(new String[] { uiConstants
						.status() });
				nodeListTableData.addColumnName(new String[] { uiConstants.policy() });
				nodeListTableData
						.addColumnName(new String[] { uiConstants
								.protectedByApplicationColumn() });
				nodeListTableData.addColumnName(new String[] { uiConstants
						.installedApplication() });
				nodeListTableData.addColumnName(new String[] { uiConstants.lastSuccBackupTime() });
				nodeListTableData.addColumnName(new String[] { uiConstants.rawDataSize() });

				ReportParameter outParameter = new ReportParameter();
				getNodeStatusReportFilter(this.filterData, outParameter);

				List<ManagedCapacityNodeData> resultData = new ArrayList<ManagedCapacityNodeData>();

				ReportCommonPagingConfig pagingConfig = new ReportCommonPagingConfig();
				pagingConfig.setStartIndex(0);
				pagingConfig.setCount(MAX_ENUM_COUNT);
				pagingConfig.setSortColumnName("");
				pagingConfig.setAsc(true);

				// This result replaces the empty list created above, and it is iterated directly.
				resultData = getService()
						.getManagedCapacityNodeDataByPaging(pagingConfig,
								outParameter).getData();
				for (ManagedCapacityNodeData nodeData : resultData) {
					ReportRowItem row = new ReportRowItem();
					// Branch and policy go through getSafeString, so a null value shows as an
					// empty cell; node name is added as returned.
					row.addCelltoRowItem(getSafeString(nodeData.getBranchName()));
					row.addCelltoRowItem(nodeData.getNodeName());
					row.addCelltoRowItem(getStatusName(nodeData));
					row.addCelltoRowItem(getSafeString(nodeData.getPolicyName()));
					row.addCelltoRowItem(getProtectedByName(nodeData));
					row.addCelltoRowItem(getInstalledAppsName(nodeData));
					row.addCelltoRowItem(DateUtil.formatDate(nodeData
							.getLastSuccessfulBackupTime()));
					row.addCelltoRowItem(String.valueOf(nodeData
							.getFormatedRawDataSize()));
					nodeListTableData.addOneRow(row);
				}
				// The table is added only after every row is built, so a fault thrown earlier
				// means no table is added.
				reportItem.addContent(nodeListTableData);
			}
		} catch (EdgeServiceFault e) {
			logger.error("Failed to query report data.", e);
		}
	}

	/**
	 * Creates the ManagedCapacityServiceImpl on the first call and returns that same instance
	 * afterwards.
	 */
	private IManagedCapacityService getService() {
		if (this.service == null) {
			this.service = new ManagedCapacityServiceImpl();
		}
		return this.service;
	}

	/**
	 * Returns an empty string for null and otherwise the value's toString.
	 */
	protected String getSafeString(Object objValue) {
		if (objValue == null) {
			return "";
		}
		return objValue.toString();
	}

	/**
	 * Only ProtectedSuccessful (ok) and ProtectedWithError (error) have their own labels; every
	 * other status shows the warning label.
	 */
	private String getStatusName(ManagedCapacityNodeData data) {
		
		switch (data.getStatus()) {
		case ProtectedSuccessful:
			return uiConstants.ok();
		case ProtectedWithError:
			return uiConstants.error();
		default:
			return uiConstants.warning();
		}
	}

	/**
	 * UNKNOWN, and any value not listed, produces an empty cell.
	 */
	private String getProtectedByName(ManagedCapacityNodeData nodeData)
	{
		switch (nodeData.getProtectedBy()) {
		case ARCSERVER:
			return uiConstants.arcServe();
		case D2D:
			return uiConstants.d2d();
		case HBBU:
			return uiConstants.HBBU();
		case UNKNOWN:
		default:
			return "";
		}
	}
	
	/**
	 * Maps each installed application to a label, sorts the labels alphabetically and joins them
	 * with ", ". A null list gives an empty string. An application type with no label adds an
	 * empty entry, which sorts first: Exchange plus an unlabeled type gives ", " followed by the
	 * Exchange label.
	 */
	private String getInstalledAppsName(ManagedCapacityNodeData nodeData)
	{
		StringBuilder stringBuilder = new StringBuilder();
		List<String> appNames = new ArrayList<String>();
		if (nodeData.getInstalledApps() != null) {
			for (ApplicationType appType : nodeData.getInstalledApps()) {
				appNames.add(getAppName(appType));
			}

			Collections.sort(appNames);
			// index places the separator before every label except the first.
			int index = 0;
			for (String appName : appNames) {
				stringBuilder.append(index > 0 ? ", " : "");
				stringBuilder.append(appName);
				index++;
			}
		}
		return stringBuilder.toString();
	}
	
	private String getAppName(ApplicationType appType) {
		
		switch (appType) {
		case SqlServer:
			return uiConstants.msSQLServer();
		case Exchange:
			return uiConstants.msExchange();
		default:
			return "";
		}
	}
}
