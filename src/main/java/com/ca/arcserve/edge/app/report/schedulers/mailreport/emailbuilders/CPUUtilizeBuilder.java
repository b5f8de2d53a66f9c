/*
 * Builds the CPU utilization email table for the week window chosen by the filter's view mode. The
 * window's start and end dates come from the base class helpers. getCpuUtilizationDetails queries
 * the DAO for that window and keeps only the leading rows that share the first row's update time.
 * The description shows the date range, an hour label in 12-hour form, and the average usage of
 * the kept rows. A three-column table then lists each row's branch, node and usage.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.CpuUtilizationDetailDaoData2;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ICpuUtilizationDao;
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

public class CPUUtilizeBuilder extends BaseEmailReportBuilder {

	public CPUUtilizeBuilder() {
		super(ReportType.CpuUtilization);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {

		List<CpuUtilizationDetailDaoData2> resultData = new ArrayList<CpuUtilizationDetailDaoData2>();
		// The same view mode feeds both helpers, so the start is a Sunday at midnight and the end
		// is a Saturday at 23:59:59 for the week modes.
		Date previousSunday=getViewModeTimeStart(filterData.getViewMode());
		Date currentSaturday=getViewModeTimeEnd(filterData.getViewMode());

		//get cpu utilization data
		try {
			 resultData = getCpuUtilizationDetails(previousSunday,currentSaturday);
			
		} catch (EdgeServiceFault e) {
			// On a fault the stack trace is printed and the list stays empty, so the average shown
			// is 0.0 and the table has no rows.
			e.printStackTrace();
		}
		int nTotalSize = resultData.size();
		
		SimpleDateFormat format = new SimpleDateFormat(DashboardResourceReader.getDateFormat("simpleDateFormat"));  
		
	    String fromDateStr = format.format(previousSunday).toString();
		String toDateStr = format.format(currentSaturday).toString();
		
		
		// The hour shown is chosen in three steps. It starts as the current hour, becomes the
		// window end's hour (23) once that end is already past, and is finally replaced by the
		// first row's update hour whenever rows exist.
		int timePoint = new Date().getHours();
		
		if(currentSaturday.getTime()<(new Date()).getTime()){
			timePoint=currentSaturday.getHours();
		}
		
		Date updateLatestDate = new Date();
		if(nTotalSize>0){
			updateLatestDate = resultData.get(0).getUpdatedate();
			timePoint=updateLatestDate.getHours();
		}
		
		String currentTime="";
		String hourFormat;
		// Converts the 24-hour value to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM and 15
		// becomes 3 PM. Japanese puts the AM/PM text before the hour, while every other locale,
		// and a null one, puts it after, giving " 3:00 " followed by the PM text.
		Locale locale=getCurrentLocale();
		//default is en-us
		if(timePoint>=12)
		{
			timePoint=timePoint-12;
			if(timePoint==0)
				timePoint=12;
			
		  if(locale==null){//default en-us
			 hourFormat="%d:00";
			 currentTime=String.format(" "+hourFormat+" ", timePoint)+uiConstants.TimePM();
		  }else{
			  if(locale.getLanguage().equals("ja")){
				  hourFormat="%d:00";
				  currentTime=uiConstants.TimePM()+String.format(" "+hourFormat+" ", timePoint);
			  }else{
				  hourFormat="%d:00";
				  currentTime=String.format(" "+hourFormat+" ", timePoint)+uiConstants.TimePM();
			  }
		  }
		  
		}else{
			if(timePoint==0)
				timePoint=12;
			//default is en-us
			  if(locale==null){//default en-us
				 hourFormat="%d:00";
				 currentTime=String.format(" "+hourFormat+" ", timePoint)+uiConstants.TimeAM();
			  }else{
				  if(locale.getLanguage().equals("ja")){
					  hourFormat="%d:00";
					  currentTime=uiConstants.TimeAM()+String.format(" "+hourFormat+" ", timePoint);
				  }else{
					  hourFormat="%d:00";
					  currentTime=String.format(" "+hourFormat+" ", timePoint)+uiConstants.TimeAM();
				  }
			  }
		}	
			
		
		
		long totalUsageValue=0;
		float averaegUsage=0;
		// Sums the usage of the kept rows; the average divides by the row count only when there
		// are rows, so 40, 55 and 70 give 165/3 = 55.0, printed with one decimal and a percent
		// sign.
		for(int i=0;i<nTotalSize;++i){
			totalUsageValue+=resultData.get(i).getUsage();
		}
		
		if(nTotalSize>0){
			averaegUsage=(float) (totalUsageValue*1.0/(nTotalSize*1.0));	
		}
		
		// Reads as the start date, a dash, the Saturday date with the Saturday label, the hour
		// label, and then the average usage text.
		String emailTableDesc = new StringBuilder().append(fromDateStr).append(" ").append("-").append(" ").
				append(toDateStr).append(" ").append("("+uiConstants.saturday()+")").append(" ").
				append(currentTime).append(",").append(" ").append(
						uiConstants.cpuAveUsageFmt()).append(" ").append(String.format("%.1f",averaegUsage)).append("%").toString();
		

		ReportTableData tableData = new ReportTableData();
		tableData.setTableDescription(emailTableDesc);
		// The three column names match the order of the three cells added to each row below.
		tableData.addColumnName(new String[]{uiConstants.branchName()});
		tableData.addColumnName(new String[]{uiConstants.nodeNameColumn()});
		tableData.addColumnName(new String[]{uiConstants.cpuUsage()});
		reportItem.addContent(tableData);

		for (int i = 0; i < nTotalSize; ++i) {
			
			ReportRowItem rowItem = new ReportRowItem();
			rowItem.addCelltoRowItem(resultData.get(i).getBranchName());//branch name
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());//node name
			rowItem.addCelltoRowItem(String.format("%d",resultData.get(i).getUsage()));
			tableData.addOneRow(rowItem);
		}

	}
	
	
	
	/**
	 * Reads filterData, so it needs getReportTemplate to have parsed the filter first, with a
	 * non-null branch parameter, group filter and tier. The DAO fills the list passed as its last
	 * argument rather than returning rows.
	 */
	public List<CpuUtilizationDetailDaoData2> getCpuUtilizationDetails(
			Date timeFrom, Date timeTo) throws EdgeServiceFault {


		ICpuUtilizationDao CPUUtilDao = DaoFactory.getDao(ICpuUtilizationDao.class);
		int AgentFilterEnabled = 1;
		List<CpuUtilizationDetailDaoData2> cpuDataDetailDaoData = new ArrayList<CpuUtilizationDetailDaoData2>();
		List<CpuUtilizationDetailDaoData2> filteredResultData = new ArrayList<CpuUtilizationDetailDaoData2>();

		CPUUtilDao.getCpuUtilizationTrendDataDetails2(
				AgentFilterEnabled,
				filterData.getBranchParameter().getOldbranchId(),
				filterData.getBranchParameter().getOldbranchGroupId(),
				filterData.getGroupFilter().getOldGroupString(), 
				filterData.getNamePattern(),
				filterData.getTier().getValue(), timeFrom,
				timeTo, 0, MAX_ENUM_COUNT, 4, 0,
				cpuDataDetailDaoData
				);
		
		// For example, update times T, T, S, T keep only the first two rows, because the loop
		// stops at the first time that differs from the first row's.
		if(!cpuDataDetailDaoData.isEmpty()){
			
			int nTotalSize=cpuDataDetailDaoData.size();
		
			Date updateLatestDate = new Date();
			if (nTotalSize > 0) {
				updateLatestDate = cpuDataDetailDaoData.get(0).getUpdatedate();
			}
			
			// keep only the leading rows that share the latest update time
			for (int i = 0; i < nTotalSize; ++i) {
				if (cpuDataDetailDaoData.get(i).getUpdatedate().getTime()== updateLatestDate.getTime()) {
					filteredResultData.add(cpuDataDetailDaoData.get(i));
				} else {
					break;
				}
			}
			
		}


		return filteredResultData;
	}

}
