/*
 * Builds the network utilization table of an emailed report. getReportDataTableTemplate takes the
 * start and end of the filter's view mode and has getNetworkUtilizationInfoList load the records
 * for that range, keeping only the newest batch. It then writes a description line with the
 * period, an hour label and the average usage, followed by one row per record. Both methods read
 * the inherited filterData, and all labels come from the inherited uiConstants.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.INetworkTrendDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.NetworkTrendDaoDrillinData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NetworkUtilizeBuilder extends BaseEmailReportBuilder{
	
	public NetworkUtilizeBuilder()
	{
		super(ReportType.NetworkUtilization);
	}
	
	
	@Override
	protected void  getReportDataTableTemplate(ReportItem reportItem)
	{
    	List<NetworkTrendDaoDrillinData> resultData= new ArrayList<NetworkTrendDaoDrillinData>();
    	
		// Both bounds come from the inherited view-mode helpers and are used both for the query
		// and for the dates shown in the description.
		Date previousSunday = getViewModeTimeStart( filterData.getViewMode());
		Date currentSaturday = getViewModeTimeEnd(filterData.getViewMode());
		
		resultData = getNetworkUtilizationInfoList(previousSunday, currentSaturday);
		int nTotalSize = resultData.size();
		
		
		SimpleDateFormat format = new SimpleDateFormat(DashboardResourceReader.getDateFormat("simpleDateFormat"));
		String fromDateStr = format.format(previousSunday).toString();
		String toDateStr = format.format(currentSaturday).toString();

		
		// The hour in the description is the current hour by default, or the end date's hour once
		// that end has passed. When records exist, the hour of the first record's update date
		// overrides both.
		int timePoint = new Date().getHours();
		if ( currentSaturday.getTime() < new Date().getTime() )
		{
			timePoint = currentSaturday.getHours();
		}
		
		
		Date updateLatestDate = new Date();
		if( nTotalSize > 0 )
		{
			updateLatestDate = resultData.get(0).getupdatedate();
			timePoint = updateLatestDate.getHours();
		}

		String currentTime = "";

		// Japanese puts the AM/PM marker before the time; any other language, and a null locale,
		// put it after.
		Locale locale = getCurrentLocale();
		// The 24-hour value becomes 12-hour: 13 gives " 1:00 " plus PM, and 12 stays 12 PM; hour 0 gives 12 AM.
		if (timePoint >= 12) {
			int pmTime = timePoint - 12;
			if (pmTime == 0)
				pmTime = 12;

			if (locale == null)
				currentTime = String.format(" %d:00 ", pmTime)	+ uiConstants.TimePM();
			else if (locale.getLanguage().equals("ja"))
				currentTime = uiConstants.TimePM() + String.format(" %d:00 ", pmTime);
			else
				currentTime = String.format(" %d:00 ", pmTime) + uiConstants.TimePM();
		}
		else {
			if (timePoint == 0)
				timePoint = 12;
			if (locale == null)
				currentTime = String.format(" %d:00 ", timePoint) + uiConstants.TimeAM();
			else if (locale.getLanguage().equals("ja"))
				currentTime = uiConstants.TimeAM() + String.format(" %d:00 ",	timePoint);
			else
				currentTime = String.format(" %d:00 ", timePoint) + uiConstants.TimeAM();			
		}
		
		// The average is the plain mean of the usage values and stays 0 when there are no records.
		// For usages 30 and 45, the total of 75 over 2 records gives 37.5, which %.0f prints as
		// 38.
		long  totalUsageValue = 0;
		float averaegUsage = 0;
		int nRealTotalSize = 0;
		for( int i=0; i<nTotalSize; i++)
		{
			totalUsageValue =  totalUsageValue + resultData.get(i).getusage();
			
			nRealTotalSize++;
		}
		
		if ( nTotalSize > 0 )
		{
			averaegUsage = (float)(totalUsageValue * 1.0/(nRealTotalSize*1.0));
		}
		
		// The result reads like "<from> - <to> (<Saturday label>)  3:00 PM, <average label> 38%".
		// The time string carries its own leading and trailing spaces.
		String emailTable1Desc =  fromDateStr + " " +"-"+" "+ toDateStr +" " +"("+uiConstants.saturday()+")"+" "+ currentTime+","+" "+uiConstants.averageNetworkUtilization()+" "+ String.format("%.0f", averaegUsage)+"%";
		
		ReportTableData tableData = new ReportTableData();
		tableData.setTableDescription( emailTable1Desc );
		
		// Five columns; each row below adds its cells in the same order: branch, node, usage
		// percent, link speed, MAC address.
		tableData.addColumnName( new String[]{uiConstants.branchName()});
		tableData.addColumnName( new String[]{uiConstants.nodeNameColumn()});
		tableData.addColumnName( new String[]{uiConstants.networkUtilizationPercent()});
		tableData.addColumnName( new String[]{uiConstants.speedMbps()});
		tableData.addColumnName( new String[]{uiConstants.macAddress()});
		
		reportItem.addContent(  tableData );
		
		for( int i=0; i<nTotalSize; i++)
		{
			long linkSpeed = resultData.get(i).getlinkSpeed();
			int Usage = resultData.get(i).getusage();				
			
			ReportRowItem  rowItem = new ReportRowItem();
			rowItem.addCelltoRowItem(resultData.get(i).getBranchName());
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());
			rowItem.addCelltoRowItem("" + String.format("%d", Usage));			
			rowItem.addCelltoRowItem("" + String.format("%d", linkSpeed));
			rowItem.addCelltoRowItem(""+resultData.get(i).getmacAddr());
			
			tableData.addOneRow(rowItem); 
		}
		
	}
	
	
	
	/**
	 * Queries the network drill-in records for the given range, using the filter's group, branch,
	 * name pattern and tier, and keeps only the newest batch. It returns an empty list when the
	 * query fails or finds nothing.
	 */
	public  List<NetworkTrendDaoDrillinData> getNetworkUtilizationInfoList(Date startTime, Date endTime)
	{
		INetworkTrendDao NetworkTrendDao = DaoFactory.getDao( INetworkTrendDao.class );
		
		List<NetworkTrendDaoDrillinData> datas = new  ArrayList<NetworkTrendDaoDrillinData>();
		
		int nodeGroup = filterData.getGroupFilter().getDefaultGroupTypeInt();
		
		String nodeGroupString = String.format("%d", nodeGroup);
		
		String paramFilter =  String.valueOf(filterData.getBranchParameter().getParameter());
		
		int groupType = 0;
		// A default group type of 0 gives group type 0 and any other value gives 1, while the raw
		// value is also passed on as a string.
		if( nodeGroup == 0)
		{
			groupType = 0;
		}
		else
		{
			groupType = 1;
		}
		
		try {
			// Reads from index 0, at most 5000 records. Any Throwable is logged, and a failure
			// yields an empty list.
			NetworkTrendDao.getNetworkDrillinRecords2("", groupType, nodeGroupString, paramFilter, filterData.getNamePattern(),
			filterData.getTier().getValue() , startTime, endTime, 0, MAX_ENUM_COUNT, 13, 0, datas);
		} catch (Throwable e) { 
			_log.error("Failed to get the network usage.", e);
		}
		
		List<NetworkTrendDaoDrillinData> filteredResultData = new  ArrayList<NetworkTrendDaoDrillinData>();
		if( !datas.isEmpty() )
		{
			//need exclude the old one
			
			int nTotalSize = datas.size();
			Date updateLatestDate = new Date();
			if( nTotalSize > 0 )
			{
				updateLatestDate = datas.get(0).getupdatedate();
			}
			
			// Keeps the leading run of records whose update date equals the first record's,
			// compared to the millisecond. The first record with another date ends the scan, so a
			// matching record after it is dropped: for dates T, T, U, T only the first two are
			// kept.
			for( int i=0; i<nTotalSize; i++)
			{
				if( datas.get(i).getupdatedate().getTime() == updateLatestDate.getTime())
				{
					filteredResultData.add( datas.get(i) );
				}
				else
				{
					break;
				}
			}
		}

		return filteredResultData;
	}
}
