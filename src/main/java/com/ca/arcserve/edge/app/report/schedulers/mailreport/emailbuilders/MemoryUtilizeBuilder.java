/*
 * Builds the memory utilization email report for the view-mode window held in filterData.
 * getMemoryUtilizationInfoList reads detail rows from the DAO and keeps only the leading rows
 * whose update time equals that of the first row. getReportDataTableTemplate takes an hour label
 * and an average usage from those rows. It writes them, with the date range, into the table
 * description and adds one row per node. filterData must be non-null, because it is read without a
 * check.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IMemUtilizationDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.MemUtilizationDetailDaoData2;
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

import org.apache.log4j.Logger;

public class MemoryUtilizeBuilder extends BaseEmailReportBuilder {

	private static final Logger logger = Logger
			.getLogger(MemoryUtilizeBuilder.class);

	public MemoryUtilizeBuilder() {
		super(ReportType.MemUtilization);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {
		List<MemUtilizationDetailDaoData2> resultData = new ArrayList<MemUtilizationDetailDaoData2>();
		// Start and end of the window come from the base class, based on the filter's view mode.
		Date previousSunday = getViewModeTimeStart(this.filterData.getViewMode());
		Date currentSaturday = getViewModeTimeEnd(this.filterData.getViewMode());
		try {
			// On a fault, resultData stays empty, and the table is still sent with an average of
			// 0.
			resultData = getMemoryUtilizationInfoList(previousSunday, currentSaturday);
		} catch (EdgeServiceFault e) {
			logger.error("Error on get memory utilization info list.", e);
		} 
        int nTotalSize = resultData.size();
		SimpleDateFormat format = new SimpleDateFormat(DashboardResourceReader.getDateFormat("simpleDateFormat"));
		String fromDateStr = format.format(previousSunday).toString();
		String toDateStr = format.format(currentSaturday).toString();
		// The hour starts as the current hour. If the window has already ended, the end's hour is
		// used instead. If any rows exist, the first row's update hour overrides both; for
		// example, a row updated at 09:xx gives 9.
		int  timePoint = new Date().getHours();
		if (currentSaturday.getTime()<new Date().getTime())
			timePoint  = currentSaturday.getHours();
		Date updateLatestDate  = new Date();
		if (nTotalSize > 0)
		{
			updateLatestDate = resultData.get(0).getUpdatedate();
			timePoint  = updateLatestDate.getHours();	
		}

		String currentTime = "";
		Locale locale = getCurrentLocale();
		// Converts to a 12-hour clock: hour 13 shows as 1 PM and 12 as 12 PM. Hours below 12 are
		// shown unchanged, except hour 0, which shows as 12 AM.
		if ( timePoint >=12 ){
			int pmTime = timePoint - 12;
			if (pmTime == 0)
				pmTime = 12;
			// For Japanese the AM/PM label comes before the time; for a null locale or any other
			// language it comes after. Hour 15, for example, gives " 3:00 " followed by the PM
			// label.
			if (locale == null)
				currentTime =  String.format(" %d:00 ", pmTime) + uiConstants.TimePM();
			else if ( locale.getLanguage().equals("ja"))
				currentTime =  uiConstants.TimePM() + String.format(" %d:00 ", pmTime);
			else
				currentTime =  String.format(" %d:00 ", pmTime) + uiConstants.TimePM();
			
		}
		else{
			if (timePoint == 0)
				timePoint = 12;
			if (locale == null)
				currentTime =  String.format(" %d:00 ", timePoint) + uiConstants.TimeAM();
			else if ( locale.getLanguage().equals("ja"))
				currentTime =  uiConstants.TimeAM() + String.format(" %d:00 ", timePoint);
			else
				currentTime =  String.format(" %d:00 ", timePoint) + uiConstants.TimeAM();

		}
		// Usage is summed in a long and divided in double arithmetic, then stored as a float. It
		// stays 0 when there are no rows. Usages 40, 50 and 61 give 151 / 3 = 50.33, which "%.0f"
		// prints as 50.
		long totalUsageValue = 0;
		float averaegUsage = 0;
		for ( int i=0; i<nTotalSize; i++)
			totalUsageValue = totalUsageValue+resultData.get(i).getUsage();
		if ( nTotalSize > 0) {
			averaegUsage = (float)(totalUsageValue * 1.0/(nTotalSize *1.0));
		}
		// The description reads: from date - to date (Saturday label) hour, average label N%.
		String emailTable1Desc = fromDateStr + " " + "-" + " " + toDateStr + " " + "("
				+ uiConstants.saturday() + ")" + " " + currentTime + ","
				+ " " + uiConstants.memAveUsageFmt() + " " + String.format("%.0f", averaegUsage) +"%";
		ReportTableData tableData = new ReportTableData();
		tableData.setTableDescription(emailTable1Desc);
		tableData.addColumnName(new String[] { uiConstants.branchName() });
		tableData.addColumnName(new String[] { uiConstants.nodeNameColumn() });
		tableData.addColumnName(new String[] { uiConstants.memUsage() });
		tableData.addColumnName(new String[] { uiConstants.memCapacity() });
		tableData.addColumnName(new String[] { uiConstants.pageFileUsage() });
		tableData.addColumnName(new String[] { uiConstants.pageFileCapacity() });
		reportItem.addContent(tableData);


		for (int i=0; i<nTotalSize; i++)
		{
			String strUpdateTime = "";
			if ( resultData.get(i).getUpdatedate() == null)
				strUpdateTime = uiConstants.notAvailable();
			else{
				SimpleDateFormat format1 = new SimpleDateFormat(
						DashboardResourceReader.getDateFormat("dateTooltipFormat3"));
				strUpdateTime = format1.format(resultData.get(i).getUpdatedate()).toString();
			}

			ReportRowItem rowItem =  new ReportRowItem();
			rowItem.addCelltoRowItem(resultData.get(i).getBranchName());
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());
			// Numbers are turned into strings by concatenation, so they appear with no units or
			// formatting.
			rowItem.addCelltoRowItem("" + resultData.get(i).getUsage());		
			rowItem.addCelltoRowItem("" + resultData.get(i).getCapacity());		
			rowItem.addCelltoRowItem("" + resultData.get(i).getPFusage());			
			rowItem.addCelltoRowItem("" + resultData.get(i).getPFcapacity() );	
			tableData.addOneRow(rowItem);

		}

	}

	/**
	 * Returns an empty list when the DAO returns nothing.
	 */
	public List<MemUtilizationDetailDaoData2> getMemoryUtilizationInfoList(
			Date timeFrom, Date timeTo) throws EdgeServiceFault {
		IMemUtilizationDao MemUtildao = DaoFactory.getDao(IMemUtilizationDao.class);
		int AgentFilterEnabled = 1;
		List<MemUtilizationDetailDaoData2> memDataDetailDaoData = new ArrayList<MemUtilizationDetailDaoData2>();
		int timePoint = new Date().getHours();
		if (timeTo.getTime()<new Date().getTime())
			timePoint  = timeTo.getHours();
		int iASCDESC = 0;//desc 
		int itemCount = MAX_ENUM_COUNT;
		// The DAO fills memDataDetailDaoData in place. Arguments pass offset 0, at most
		// MAX_ENUM_COUNT items and iASCDESC 0, which the code comments as descending.
		MemUtildao.getMemUtilizationTrendDataDetails2(
				 AgentFilterEnabled,
				this.filterData.getBranchParameter().getOldbranchId(),
				this.filterData.getBranchParameter().getOldbranchGroupId(),
				this.filterData.getGroupFilter().getOldGroupString(),
				this.filterData.getNamePattern(),
				this.filterData.getTier().getValue(), timeFrom, timeTo, 0,
				itemCount, 7, iASCDESC, memDataDetailDaoData);

		List<MemUtilizationDetailDaoData2> filteredResultData = new ArrayList<MemUtilizationDetailDaoData2>();
		// The loop stops at the first row whose update time differs from the first row's,
		// comparing milliseconds. With times T, T, U, T, only the first two rows are kept; the
		// fourth T is dropped even though it matches.
		if (!memDataDetailDaoData.isEmpty())
		{
			int nTotalSize = memDataDetailDaoData.size();
			Date updateLatestDate  = new Date();
			if (nTotalSize > 0)
				updateLatestDate  = memDataDetailDaoData.get(0).getUpdatedate();
			for (int i=0; i<nTotalSize; i++)
			{
				if (memDataDetailDaoData.get(i).getUpdatedate().getTime() == updateLatestDate.getTime() )
					filteredResultData.add(memDataDetailDaoData.get(i));
				else
					break;
			}
		}
		return filteredResultData;
	}
}
