/*
 * Builds the data-distribution-on-media email report: one query fetches up to MAX_ENUM_COUNT node
 * rows that match the current filter, and a switch sorts them into five lists by numeric device
 * type. Each list then becomes its own table, appended to the report item in a fixed order.
 * generateTableContent gives every table the same five columns and turns the KB sizes into
 * formatted byte sizes. filterData, uiConstants and _log come from the base builder.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.report.appdaos.dashboard.DataDistributionStatusNodeDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DeviceTypeOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DataDistributionOnMediaServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class DataDistributionReportBuilder extends BaseEmailReportBuilder {

	/**
	 * One static service instance is shared by every builder of this type.
	 */
	private static DataDistributionOnMediaServiceImpl service = new DataDistributionOnMediaServiceImpl();

	public DataDistributionReportBuilder() {
		super(ReportType.DataDistributionOnMedia);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {

		// The list is created outside the try so that a failed query leaves it empty. The method
		// then still emits all five tables, each with a header and no rows.
		List<DataDistributionStatusNodeDao> resultData = new ArrayList<DataDistributionStatusNodeDao>();
		try{
			ReportCommonPagingConfig pagingConfig = new ReportCommonPagingConfig();
			pagingConfig.setStartIndex(0);
			pagingConfig.setCount(MAX_ENUM_COUNT);
			pagingConfig.setSortColumnName("");
			pagingConfig.setAsc(true);
			ReportParameter outParameter = new ReportParameter();
			// getNodeStatusReportFilter must fill outParameter from filterData before the service
			// call reads it.
			getNodeStatusReportFilter(filterData, outParameter);
			// The service adds its results to resultData in place rather than returning a list.
			service.getNodesDaoData(pagingConfig, DeviceTypeOnMedia.ALL, outParameter, resultData);
		}
		catch(Exception e){
			// Failures are only logged; the report is still built from whatever reached
			// resultData.
			_log.error(e);
		}
		
			
		List<DataDistributionStatusNodeDao> DataDistributionOnDisk = new ArrayList<DataDistributionStatusNodeDao>();
		List<DataDistributionStatusNodeDao> DataDistributionOnD2D = new ArrayList<DataDistributionStatusNodeDao>();
		List<DataDistributionStatusNodeDao> DataDistributionOnDedupe = new ArrayList<DataDistributionStatusNodeDao>();
		List<DataDistributionStatusNodeDao> DataDistributionOnCloud= new ArrayList<DataDistributionStatusNodeDao>();
		List<DataDistributionStatusNodeDao> DataDistributionOnDataStore= new ArrayList<DataDistributionStatusNodeDao>();

		
		for(DataDistributionStatusNodeDao node : resultData)
		{
			// Device types 1 and 3 go to the disk table, whose title names FSD and tape. Type 0
			// goes to dedupe, 2 to cloud, 4 to D2D and 5 to data store. With no default branch,
			// any other value appears in no table; a node of type 7, for example, is left out.
			switch(node.getDeviceType())
			{
				case 1 :
				case 3 :
					DataDistributionOnDisk.add(node);
					break;
				case 0 :	
					DataDistributionOnDedupe.add(node);	
					break;
				case 2 :
					DataDistributionOnCloud.add(node);
					break;
				case 4 :
					DataDistributionOnD2D.add(node);	
					break;
				case 5 :
					DataDistributionOnDataStore.add(node);	
					break;
			}
			
		
		}

		// Titles join headerDeviceType and the label with no separator. Tables are added in the
		// order disk, D2D, dedupe, cloud, data store, which differs from the switch order.
		String tableName = uiConstants.headerDeviceType() + uiConstants.disk() + " (" + uiConstants.dataDistributionFSD() + ", " + uiConstants.dataDistributionTape() + ") ";
		reportItem.addContent(generateTableContent(tableName,DataDistributionOnDisk ));
		
		tableName = uiConstants.headerDeviceType() + uiConstants.dataDistributionD2D();
		reportItem.addContent(generateTableContent(tableName,DataDistributionOnD2D ));
		
		tableName = uiConstants.headerDeviceType() + uiConstants.dataDistributionDedupe();
		reportItem.addContent(generateTableContent(tableName,DataDistributionOnDedupe ));
		
		tableName = uiConstants.headerDeviceType() + uiConstants.dataDistributionCloud();
		reportItem.addContent(generateTableContent(tableName,DataDistributionOnCloud ));
		
		tableName = uiConstants.headerDeviceType() + uiConstants.dataDistributionDatastore();
		reportItem.addContent(generateTableContent(tableName,DataDistributionOnDataStore ));
	}
	
	
	/**
	 * Returns a table with the five column headers even when datas is empty; the cells of each row
	 * follow the same order as those headers.
	 */
	private ReportTableData generateTableContent(String tableName,  List<DataDistributionStatusNodeDao> datas ){
	
		ReportTableData tableData = new ReportTableData();
		
		tableData.setTableDescription(tableName);
		
		List<String> cols = new ArrayList<String>();
		cols.add(uiConstants.nodeNameColumn());
		cols.add(uiConstants.branchName());
		cols.add(uiConstants.columnDeviceName());
		cols.add(uiConstants.columnCompressed());
		cols.add(uiConstants.columnRaw());
		
		tableData.addColNameList(cols);		
		
		
		for(DataDistributionStatusNodeDao nodeDevice : datas)
		{
			ReportRowItem rowItem =  new ReportRowItem();
			rowItem.addCelltoRowItem(nodeDevice.getNodeName());
			rowItem.addCelltoRowItem(nodeDevice.getBranchName());
			rowItem.addCelltoRowItem(nodeDevice.getBackupDestination());
			// The 1024L literal keeps the multiplication in long arithmetic. A value of 3,000,000
			// KB therefore becomes 3,072,000,000 bytes without wrapping at the int limit.
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(nodeDevice.getCompressedInKB()*1024L));
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(nodeDevice.getRawInKB()*1024L));
			tableData.addOneRow(rowItem);
			
		}
		
		return tableData;
	}

}
