/*
 * Builds the archiving section of a mailed report as a table with one row per job status.
 * getArchivingStatusInfoList queries IArchivingDao for per-node archiving status over the filter's
 * date range. getReportDataTableTemplate sorts node names into lists by numeric status, joins some
 * of the lists into space-separated strings with repeats dropped, and adds rows through
 * generateStatusRow. The rows come in a fixed order: cancelled, failed, successful, incomplete and
 * not attempted.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ArchivingDaoNodeStatusDetail;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IArchivingDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ArchiveReportBuilder extends BaseEmailReportBuilder {
	public ArchiveReportBuilder() {
		super(ReportType.Archiving);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {
		List<ArchivingDaoNodeStatusDetail> resultData = new ArrayList<ArchivingDaoNodeStatusDetail>();
		resultData = getArchivingStatusInfoList();

		List<String> NodeStatusActiveList 			 = new ArrayList<String>(); 
		List<String> NodeStatusFinishedList 		 = new ArrayList<String>(); 
		List<String> NodeStatusCancelledList 		 = new ArrayList<String>(); 
		List<String> NodeStatusFailedList 			 = new ArrayList<String>(); 
		List<String> NodeStatusIncompletedList 		 = new ArrayList<String>(); 
		List<String> NodeStatusIdleList 			 = new ArrayList<String>(); 
		List<String> NodeStatusWaitingList 			 = new ArrayList<String>(); 
		List<String> NodeStatusNotAttemptedFailList  = new ArrayList<String>(); 
		List<String> NodeStatusNotAttemptedList      = new ArrayList<String>(); 
		
		int nTotalSize = resultData.size();

		for (int i = 0; i < nTotalSize; i++){
			String NodeName = resultData.get(i).getNodeName();
			int status = resultData.get(i).getStatus();

			// Codes 0 to 8 each have their own list; any other code, such as -1 or 9, goes to the
			// finished list and so shows in the successful row.
			switch (status){
			case 0:
				NodeStatusActiveList.add(NodeName);
				break;
			case 1:
				NodeStatusFinishedList.add(NodeName);
				break;
			case 2:
				NodeStatusCancelledList.add(NodeName);
				break;
			case 3:
				NodeStatusFailedList.add(NodeName);
				break;
			case 4:
				NodeStatusIncompletedList.add(NodeName);
				break;
			case 5:
				NodeStatusIdleList.add(NodeName);
				break;
			case 6:
				NodeStatusWaitingList.add(NodeName);
				break;
			case 7:
				NodeStatusNotAttemptedFailList.add(NodeName);
				break;
			case 8:
				NodeStatusNotAttemptedList.add(NodeName);
				break;
			default:
				NodeStatusFinishedList.add(NodeName);
				break;
			}

		}
		
		// skipSeparator persists across all the status loops below. It has no effect on the first
		// name of a loop, because i == 0 never gets a separator.
		int i, nTotalItems = 0;
		boolean skipSeparator = false;
		
		// Each loop joins names with single spaces in first-seen order and skips repeats through
		// its seen map, so [a, b, a, c] gives "a b c".
		nTotalItems = NodeStatusCancelledList.size();
		String cancelledListNodeNames = "";
    	Map<String, Integer> seenCancelledNames = new HashMap<String, Integer>();
		for (i = 0; i < nTotalItems; i++){
			String nodeName = NodeStatusCancelledList.get(i);
			String key = nodeName;
			if(seenCancelledNames.get(key)==null) //remove duplicate answer
			{
				if(i>0 && !skipSeparator)
				{
					cancelledListNodeNames = cancelledListNodeNames + " ";
				}
				// A null name is concatenated as the text "null".
				cancelledListNodeNames = cancelledListNodeNames + nodeName;
				// The stored value is only a marker, because the check above tests for null only.
				seenCancelledNames.put(key, JSStatusExtention.JS_FINISHED.getValue());
				
				// After an empty or null name no space is added before the next one, so [a, "", b]
				// gives "a b" instead of "a  b".
				if((nodeName == null) || nodeName.isEmpty() || nodeName.compareTo("")==0){
					skipSeparator = true;
				}else{
					skipSeparator = false;
				}
			}
		}
		
		// Each status gets a fresh seen map, so a node reported with two statuses appears in both
		// strings.
		nTotalItems = NodeStatusFailedList.size();
		String failedListNodeNames = "";
    	Map<String, Integer> seenFailedNames = new HashMap<String, Integer>();
		for (i = 0; i < nTotalItems; i++){
			String nodeName = NodeStatusFailedList.get(i);
			String key = nodeName;
			if(seenFailedNames.get(key)==null) //remove duplicate answer
			{
				if(i>0 && !skipSeparator)
				{
					failedListNodeNames = failedListNodeNames + " ";
				}
				failedListNodeNames = failedListNodeNames + nodeName;
				seenFailedNames.put(key, JSStatusExtention.JS_FINISHED.getValue());
				
				if((nodeName == null) || nodeName.isEmpty() || nodeName.compareTo("")==0){
					skipSeparator = true;
				}else{
					skipSeparator = false;
				}
			}		
		}
		
		// This list also holds the names whose status code fell into the default branch above.
		nTotalItems = NodeStatusFinishedList.size();
		String finishedListNodeNames = "";
    	Map<String, Integer> seenFinishedNames = new HashMap<String, Integer>();
		for (i = 0; i < nTotalItems; i++){
			String nodeName = NodeStatusFinishedList.get(i);
			String key = nodeName;
			if(seenFinishedNames.get(key)==null) //remove duplicate answer
			{
				if(i>0 && !skipSeparator){
					finishedListNodeNames = finishedListNodeNames + " ";
				}
				finishedListNodeNames = finishedListNodeNames + nodeName;
				seenFinishedNames.put(key, JSStatusExtention.JS_FINISHED.getValue());
				
				if((nodeName == null) || nodeName.isEmpty() || nodeName.compareTo("")==0){
					skipSeparator = true;
				}else{
					skipSeparator = false;
				}
			}
		}
		
		// Same joining rule as the loops above, applied to the incomplete list.
		nTotalItems = NodeStatusIncompletedList.size();
		String incompletedListNodeNames = "";
    	Map<String, Integer> seenIncompletedNames = new HashMap<String, Integer>();
		for (i = 0; i < nTotalItems; i++){
			String nodeName = NodeStatusIncompletedList.get(i);
			String key = nodeName;
			if(seenIncompletedNames.get(key)==null) //remove duplicate answer
			{
				if(i>0 && !skipSeparator)
				{
					incompletedListNodeNames = incompletedListNodeNames + " ";
				}
				incompletedListNodeNames = incompletedListNodeNames + nodeName;
				seenIncompletedNames.put(key, JSStatusExtention.JS_FINISHED.getValue());
				
				if((nodeName == null) || nodeName.isEmpty() || nodeName.compareTo("")==0){
					skipSeparator = true;
				}else{
					skipSeparator = false;
				}
			}
		}
		
		// Same joining rule, applied to the not-attempted list, which holds status code 8.
		nTotalItems = NodeStatusNotAttemptedList.size();
		String notAttemptedListNodeNames = ""; 
		Map<String, Integer> seenNotAttemptedNames = new HashMap<String, Integer>();
		for (i = 0; i < nTotalItems; i++){
			String nodeName = NodeStatusNotAttemptedList.get(i);
			String key = nodeName;
			if(seenNotAttemptedNames.get(key)==null) //remove duplicate answer
			{
				if(i>0 && !skipSeparator)
				{
					notAttemptedListNodeNames = notAttemptedListNodeNames + " ";
				}
				notAttemptedListNodeNames = notAttemptedListNodeNames  + nodeName;
				seenNotAttemptedNames.put(key, JSStatusExtention.JS_FINISHED.getValue());
				
				if((nodeName == null) || nodeName.isEmpty() || nodeName.compareTo("")==0){
					skipSeparator = true;
				}else{
					skipSeparator = false;
				}
			}
		}
		
		// A status with no nodes still gets its row, with an empty string in the node column.
		ReportTableData tableData = new ReportTableData();		
		tableData.addColumnName(uiConstants.status());
	    tableData.addColumnName(uiConstants.nodeNameColumn());
	    reportItem.addContent(tableData);

	    tableData.addOneRow(this.generateStatusRow(uiConstants.cancelled(), cancelledListNodeNames));
	    tableData.addOneRow(this.generateStatusRow(uiConstants.failed(), failedListNodeNames));
		tableData.addOneRow(this.generateStatusRow(uiConstants.successful(), finishedListNodeNames));
		tableData.addOneRow(this.generateStatusRow(uiConstants.incomplete(), incompletedListNodeNames));
		tableData.addOneRow(this.generateStatusRow(uiConstants.notAttempted(), notAttemptedListNodeNames));
	}
	
	/**
	 * Returns a two-cell row, the label first and then the joined names, matching the two column
	 * headers.
	 */
	private ReportRowItem generateStatusRow(String statusName, String statusValue){
		ReportRowItem rowItem = new ReportRowItem();
		
		rowItem.addCelltoRowItem(statusName);
		rowItem.addCelltoRowItem(statusValue);
		
		return rowItem;
	}
	
	/**
	 * The DAO call writes its rows into listNodeDetail, and this method returns that same list.
	 */
	public List<ArchivingDaoNodeStatusDetail> getArchivingStatusInfoList()
	{
		IArchivingDao ArchivingDao = DaoFactory.getDao(IArchivingDao.class);
		List<ArchivingDaoNodeStatusDetail> listNodeDetail = new ArrayList<ArchivingDaoNodeStatusDetail>();

		// The end is one day after now and the start is lastDays before that end; with lastDays 7
		// the range runs from 6 days before now to 1 day after now.
		Date endDate = DashboardCommonUtil.addDays(new Date(), 1);
		Date startDate = DashboardCommonUtil.addDays(endDate, 0 - filterData.getLastDays());

		// The branch parameter is cast to int before the call, and the time-zone argument is the
		// default zone's raw offset in milliseconds, which leaves out daylight saving.
		ArchivingDao.queryArchivingNodeStatusDetail(startDate, endDate, filterData.getNamePattern(), filterData.getTier().getValue(), 
				filterData.getBranchParameter().getParameterType().getValue(), (int)filterData.getBranchParameter().getParameter(), 
				filterData.getGroupFilter().getGroupFilterType().getValue(), filterData.getGroupFilter().getDefaultGroupTypeInt(), 
				filterData.getGroupFilter().getCutomGroupName(), TimeZone.getDefault().getRawOffset(), listNodeDetail);
		
		return listNodeDetail;
	}

}
