/*
 * Builds the Backup Size Trend email table from backup size details that the shared static service
 * returns for the parsed filter. The base class's getReportTemplate parses the filter into
 * filterData and then calls getReportDataTableTemplate, which fetches the rows through
 * getBackupSizeTrendInfoList. It sums their sizes into the description and adds one five-cell row
 * per detail. The application type code of each detail is turned into display text by
 * BackupSizeApplicationTypeToString.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeAppType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.BackupSizeTrendServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardCommonUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BackupSizeTrendEmailBuilder extends BaseEmailReportBuilder{
	/**
	 * A single service instance is held in a static field, so every builder of this type uses the
	 * same one.
	 */
	private static BackupSizeTrendServiceImpl service = new BackupSizeTrendServiceImpl();
	
	public BackupSizeTrendEmailBuilder(){
		super(ReportType.BackupSizeTrend);
	} 

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {

		List<BackupSizeDetail> resultData = new ArrayList<BackupSizeDetail>();
		
		//get backup size data
		try {
			// If the service raises a fault, it is logged and the list stays empty, so the table
			// still gets its header and a description with a zero total.
			resultData = getBackupSizeTrendInfoList();
		} catch (EdgeServiceFault e) {
			_log.error(e);
		}
		int nTotalSize = resultData.size();
		
		long totalSizeMB = 0; 
		// Sums every row's size in megabytes, so sizes of 100 and 250 give 350.
		for(int i=0;i<nTotalSize;++i)
		{
			long sizeMB=resultData.get(i).getSizeInMb();
			totalSizeMB+=sizeMB;
		}
		
		String tableDesc = new StringBuilder()
			.append(DashboardCommonUtil.getDateRangeString(filterData.getLastDays()))
			.append(",").append(" ")
			.append(uiConstants.dataSizeFmt()).append(" ")
			.append(CommonFormatterUtil.getDataSizeString(totalSizeMB * CommonFormatterUtil.MB))
			.toString();
		

		ReportTableData tableData = new ReportTableData();
		tableData.setTableDescription(tableDesc);
		// These five column names must stay in the same order as the five cells added to each row
		// below.
		tableData.addColumnName(new String[]{uiConstants.branchName()});
		tableData.addColumnName(new String[]{uiConstants.nodeNameColumn()});
		tableData.addColumnName(new String[]{uiConstants.protectedByApplicationColumn()});
		tableData.addColumnName(new String[]{uiConstants.dataSize()});
		tableData.addColumnName(new String[]{uiConstants.lastSuccBackupTime()});
		
		reportItem.addContent(tableData);

		for (int i = 0; i < nTotalSize; ++i) {
			String strLastSuccBackupTime="";
			// A detail with no successful backup time shows the not-available text instead of a
			// date.
			if(resultData.get(i).getLastSuccBackupTime()==null){
				strLastSuccBackupTime=uiConstants.notAvailable();
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat(DashboardResourceReader.getDateFormat("timeDateFormat"));
				strLastSuccBackupTime=dateFormat.format(resultData.get(i).getLastSuccBackupTime()).toString();
			}
			
			// The numeric code of the detail's type is mapped to display text, so a code outside
			// -1, 1 and 2 shows as not available.
			String backupAppStringType = BackupSizeApplicationTypeToString(resultData.get(i).getType().getValue());
			long sizeMB=resultData.get(i).getSizeInMb();
			
			ReportRowItem rowItem = new ReportRowItem();
			rowItem.addCelltoRowItem(resultData.get(i).getBranchName());//branch name
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());//node name
			rowItem.addCelltoRowItem(backupAppStringType);
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(sizeMB * CommonFormatterUtil.MB));
			rowItem.addCelltoRowItem(strLastSuccBackupTime);
			tableData.addOneRow(rowItem);
		}

	}
	

	
	/**
	 * Maps an application type code to its display text: -1 gives the all label, 1 and 2 give the
	 * two product labels, and any other value gives the not-available text.
	 */
	private static String BackupSizeApplicationTypeToString(
		int value) {
	
			switch(value) {
			case -1:
				return uiConstants.all();
			case 1:
				return uiConstants.arcServe();
			case 2:
				return uiConstants.d2d();
			default:
				return uiConstants.notAvailable();
			}
			
		}
	
	/**
	 * Requests up to MAX_ENUM_COUNT rows in ascending order from index 0, with an empty sort
	 * column name, for all application types. The request parameter is filled from filterData
	 * through getNodeStatusReportFilter, so this runs only after the base class has parsed
	 * filterData.
	 */
	private List<BackupSizeDetail> getBackupSizeTrendInfoList() throws EdgeServiceFault{
		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		paging.setAsc(true);
		paging.setCount(MAX_ENUM_COUNT);
		paging.setStartIndex(0);
		paging.setSortColumnName("");
		ReportParameter parameter=new ReportParameter();
		getNodeStatusReportFilter(filterData,parameter);
		return service.getBackupSizeDetails(paging, parameter, null,BackupSizeAppType.All).getData();
		
	}

}
