/*
 * Builds the alert section of a mailed report as a five-column table of alert records.
 * getReportDataTableTemplate calls getAlertReportList, which fills an AlertReportParameter from
 * the inherited filterData and asks AlertReportServiceImpl for one page of alerts. Each record
 * becomes a row of send host, node name, subject, event-type text and update time. If the fetch
 * throws, the error is logged and the table keeps its header with no rows.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.resources.messages.MessageReader;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ReportItemStaticDataUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AlertReportModel;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AlertReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.AlertReportServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlertReportEmailBuilder extends BaseEmailReportBuilder{
	public AlertReportEmailBuilder() {
		super(ReportType.Alert);
	}

	/**
	 * One service instance is created with the builder and reused by every getAlertReportList
	 * call.
	 */
	private AlertReportServiceImpl service = new AlertReportServiceImpl();

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {
		// Starts as an empty list so that, when the fetch throws, the loop below runs zero times
		// and only the header is written.
		List<AlertReportModel> resultData = new ArrayList<AlertReportModel>();
		try {
			resultData = getAlertReportList();
		} catch (Exception e) {
			//log exception
			_log.error(e);
		}

		int nTotalSize = resultData.size();
	    ReportTableData tableData = new ReportTableData();
	    tableData.addColumnName(MessageReader.getCMUILogConst("serverName"));
	    tableData.addColumnName(uiConstants.alertNodeName());
	    tableData.addColumnName(uiConstants.alertSubject());
	    tableData.addColumnName(uiConstants.alertEventType());
	    tableData.addColumnName(uiConstants.alertUpdateTime());
	    reportItem.addContent(tableData);

	    for (int i = 0; i < nTotalSize; i++){
	    	resultData.get(i).getUpdateTime();
	    	String strUpdateTime = "";
	    	// A missing update time is shown as the not-available text instead of a formatted
	    	// date.
	    	if (resultData.get(i).getUpdateTime() == null)
	    	{
	    		strUpdateTime = uiConstants.notAvailable();
	    	}else{
	    		// The pattern is read from the dashboard resource key timeDateFormat, and a new
	    		// formatter is built for each row.
	    		SimpleDateFormat format = new SimpleDateFormat(DashboardResourceReader.getDateFormat("timeDateFormat"));
	        	strUpdateTime = format.format(resultData.get(i).getUpdateTime()).toString();
	    	}

	    	ReportRowItem rowItem = new ReportRowItem();
	    	rowItem.addCelltoRowItem(resultData.get(i).getSendHost());
	    	rowItem.addCelltoRowItem(resultData.get(i).getNodeName());
	    	rowItem.addCelltoRowItem(resultData.get(i).getAlertSubject());
	    	// The numeric overall event type is turned into display text by
	    	// ReportItemStaticDataUtil.
	    	rowItem.addCelltoRowItem(ReportItemStaticDataUtil.getEventTypeUIString(resultData.get(i).getOverAllEventType()));
	    	rowItem.addCelltoRowItem(strUpdateTime);

	    	tableData.addOneRow(rowItem);
	    }
	}

	/**
	 * Asks for a single ascending page from index 0 with up to MAX_ENUM_COUNT rows and an empty
	 * sort column name, so the mail lists at most that many alerts.
	 */
	private List<AlertReportModel> getAlertReportList() throws EdgeServiceFault{
		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		paging.setAsc(true);
		paging.setCount(MAX_ENUM_COUNT);
		paging.setStartIndex(0);
		paging.setSortColumnName("");

		AlertReportParameter parameter = new AlertReportParameter();
		// The shared node filters are copied into the parameter first, and the acknowledgement and
		// event-type filters are then set on top of them.
		getNodeStatusReportFilter(filterData, parameter);
		parameter.setAckType(filterData.getAck());
		parameter.setOverAllEventType(filterData.getEvent());

		return service.getAlertReportList(paging, parameter).getData();
	}
}
