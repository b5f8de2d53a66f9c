/*
 * Builds the virtual-machine backup status table for an emailed report. getReportDataTableTemplate
 * turns the shared filterData into a VirtualizationBackupFilter and asks the static service for
 * one page of most-recent backup status rows. It then adds an eleven-column table to the
 * ReportItem and fills one row per result. The int-to-label helpers turn each coded field into
 * localized uiConstants text, and any code they don't list gives the not-available label.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupFilter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;
import com.ca.arcserve.edge.app.report.webservice.dashboard.VirtualizationBackupServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VMBackupStatusBuilder extends BaseEmailReportBuilder {
	/**
	 * Static, so every builder of this type shares one service instance.
	 */
	private static VirtualizationBackupServiceImpl	service	= new VirtualizationBackupServiceImpl();

	public VMBackupStatusBuilder() {
		// Tags the builder with the virtualization backup report type, which is handed to the base
		// class.
		super(ReportType.VirtualizationBackup);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {
		List<VirtualizationBackupBean>  resultData = new ArrayList<VirtualizationBackupBean>();
		VirtualizationBackupFilter vmBackupFilter = new VirtualizationBackupFilter();
		vmBackupFilter.setVMType(filterData.getVmType());
		// Copies the remaining node status criteria from filterData into the filter, so this must
		// run before the query below.
		this.getNodeStatusReportFilter(filterData, vmBackupFilter);
	

		// A single page from index 0 holding at most MAX_ENUM_COUNT rows, so rows beyond that
		// count never reach the email.
		ReportCommonPagingConfig pagingConfig = new ReportCommonPagingConfig();
		pagingConfig.setStartIndex(0);
		pagingConfig.setCount(MAX_ENUM_COUNT);
		pagingConfig.setSortColumnName("");
		pagingConfig.setAsc(true);

		try {
			// The last two arguments, null and -1, are passed as they stand.
			resultData = service.queryMostRecentBackupStatusDrillin(
					pagingConfig, vmBackupFilter, null, -1).getData();

		} catch (EdgeServiceFault e) {
			// On failure the error is only logged and resultData stays the empty list built above,
			// so the email gets a table with headers and no rows.
			_log.error(e);
		}
		int nTotalSize = resultData.size();

		ReportTableData tableData = new ReportTableData();
		// The column order here must match the order in which cells are added to each row below,
		// or values land under the wrong headers.
		tableData.addColumnName(new String[] { uiConstants.branchName() });
		tableData.addColumnName(new String[] { uiConstants.nodeNameColumn() });
		tableData.addColumnName(new String[] { uiConstants.hostName() });
		tableData.addColumnName(new String[] { uiConstants.vmProxy() });
		tableData.addColumnName(new String[] { uiConstants.vmType() });
		tableData.addColumnName(new String[] { uiConstants.osColumn() });
		tableData.addColumnName(new String[] { uiConstants.protectionType() });
		tableData.addColumnName(new String[] { uiConstants.lastProtect() });
		tableData.addColumnName(new String[] { uiConstants.recoveryType() });
		tableData.addColumnName(new String[] { uiConstants.recoveryPoint() });
		tableData.addColumnName(new String[] { uiConstants.lastProtectStatus() });

		// The table is attached before any rows exist, and rows are then added to that same
		// object.
		reportItem.addContent(tableData);

		for (int i = 0; i < nTotalSize; i++) {
			String strLastBackupTime = "";
			// A missing backup time shows the not-available label. Otherwise it is formatted with
			// the pattern read from the dashboard resources under the key dateTooltipFormat3.
			if (resultData.get(i).getLastBackupTime() == null) {
				strLastBackupTime = uiConstants.notAvailable();
			} else {
				SimpleDateFormat format = new SimpleDateFormat(
						DashboardResourceReader.getDateFormat("dateTooltipFormat3"));
				strLastBackupTime = format.format(resultData.get(i).getLastBackupTime()).toString();
			}

			String strRecoveryPointTime = "";
			// The recovery point time follows the same rule: not available when null, otherwise
			// the same date pattern.
			if (resultData.get(i).getMst_rpt() == null) {
				strRecoveryPointTime = uiConstants.notAvailable();
			} else {
				SimpleDateFormat format = new SimpleDateFormat(
						DashboardResourceReader.getDateFormat("dateTooltipFormat3"));
				strRecoveryPointTime = format.format(resultData.get(i).getMst_rpt()).toString();
			}

			ReportRowItem rowItem = new ReportRowItem();
			rowItem.addCelltoRowItem(resultData.get(i).getBranchName());
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());
			rowItem.addCelltoRowItem(resultData.get(i).getHypervisorName());
			// A proxy name that is null or empty both render as the not-available label.
			rowItem.addCelltoRowItem(
					(resultData.get(i).getProxyName() != null) && (!(resultData.get(i).getProxyName().isEmpty()))
							? resultData.get(i).getProxyName() : uiConstants.notAvailable());
			rowItem.addCelltoRowItem(getVmTypeToString(resultData.get(i).getVmType()));
			rowItem.addCelltoRowItem(getOsTypeToString(resultData.get(i).getOsType()));
			rowItem.addCelltoRowItem(getProtectTypeToString(resultData.get(i).getProtectType()));
			rowItem.addCelltoRowItem(strLastBackupTime);
			rowItem.addCelltoRowItem(getRecoveryTypeToString(resultData.get(i).getRecoveryPointType()));
			rowItem.addCelltoRowItem(strRecoveryPointTime);
			rowItem.addCelltoRowItem(getJobStatusToString(resultData.get(i).getMostRecentStatus()));
			tableData.addOneRow(rowItem);
		}
	}

	/**
	 * Codes -1 and 900 both give the "all" label, and any code not listed gives not available.
	 */
	public String getVmTypeToString(int value) {
		switch (value) {
		case -1:
		case 900:
			return uiConstants.all();
		case 0:
			return uiConstants.appNameVMWare();
		case 1:
			return uiConstants.appNameHyperV();
		default:
			return uiConstants.notAvailable();
		}
	}

	public String getOsTypeToString(int value) {
		switch (value) {
		case 0:
			return uiConstants.osWindows();
		case 1:
			return uiConstants.osLinux();
		case 2:
			return uiConstants.osOther();
		default:
			return uiConstants.notAvailable();
		}
	}

	/**
	 * Codes 1 and 2 share the file label. Codes 4, 5 and anything above 10 are not listed, so they
	 * fall through to not available.
	 */
	public String getRecoveryTypeToString(int value) {
		switch (value) {
		case 0:
			return uiConstants.recTypeRaw();
		case 1:
			return uiConstants.recTypeFile();
		case 2:
			return uiConstants.recTypeFile();
		case 3:
			return uiConstants.recTypeRawFile();
		case 6:
			return uiConstants.recTypeStandByVm();
		case 7:
			return uiConstants.recTypePowerOnVm();
		case 8:
			return uiConstants.recTypeHostVMBackup();
		case 9:
			return uiConstants.recTypeVMFileApp();
		case 10:
			return uiConstants.recTypeVM();
		}
		return uiConstants.notAvailable();
	}

	/**
	 * Static, so it can be called without a builder instance. Codes 0 to 8 map to job states and
	 * any other value to not available.
	 */
	public static String getJobStatusToString(int value) {
		switch (value) {
		case 0:
			return uiConstants.active();
		case 1:
			return uiConstants.successful();
		case 2:
			return uiConstants.cancelled();
		case 3:
			return uiConstants.failed();
		case 4:
			return uiConstants.incomplete();
		case 5:
			return uiConstants.idle();
		case 6:
			return uiConstants.waiting();
		case 7:
			return uiConstants.notAttemptFailed();
		case 8:
			return uiConstants.notAttempted();
		}
		return uiConstants.notAvailable();
	}

	/**
	 * Codes 0 to 8 each pair a protection method with the host it goes through, and any other
	 * value gives not available.
	 */
	private String getProtectTypeToString(int value) {
		switch (value) {
		case 0:
			return uiConstants.protTypevSphereViavCenter();

		case 1:
			return uiConstants.protTypevSphereViaEsx();

		case 2:
			return uiConstants.protTypeVmAgentViaHyperV();

		case 3:
			return uiConstants.protTypeVmAgentViaEsx();

		case 4:
			return uiConstants.protTypeVmAgentViavCenter();

		case 5:
			return uiConstants.protTypeVcmViavCenter();

		case 6:
			return uiConstants.protTypeVcmViaEsx();

		case 7:
			return uiConstants.protTypeVcmViaHyperV();

		case 8:
			return uiConstants.protTypevSphereViaHyperV();
		}
		return uiConstants.notAvailable();
	}
}
