/*
 * Is the common base for the scheduled email report builders and turns a filter XML string into a
 * titled ReportItem. The constructor looks up the report title and description by report type.
 * getReportTemplate parses the XML into the shared filterData field, adds one label for each
 * filter that is set, and then hands the same ReportItem to the subclass's
 * getReportDataTableTemplate to add the data table. Subclasses read filterData directly, so they
 * depend on this order of calls. They also use the week-window date helpers and
 * getNodeStatusReportFilter to build their queries.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ReportItemStaticDataUtil;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ScheduleEmailBuilderFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIConstants;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessages;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobStatus;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.AlertAcknowledgeType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BackendReportModelUtils;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportModel;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportModelUtils;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.VMType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.WeekViewMode;
import com.ca.arcserve.edge.app.report.webservice.dashboard.BaseReportServiceImpl;

import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

public abstract class BaseEmailReportBuilder {
	/**
	 * Static fields start in textual order, so uiConstants has to be declared before the label
	 * constants below, which read it while the class is first set up.
	 */
	protected static DashboardUIConstants uiConstants = DashboardUIMessageFactory.getUIConstants();
	protected static DashboardUIMessages uiMessages = DashboardUIMessageFactory.getUIMessages();
	protected static ReportModelUtils reportModelUtils = BackendReportModelUtils.getInstance();

	protected ReportType type;
	/**
	 * The name and description stay empty strings when no report model exists for the type.
	 */
	private String reportName="";
	private String reportDesc="";
	//for recording input
	protected DashBoardReportFilterData filterData = null;

	/**
	 * Caps how many rows subclasses request from their services or DAOs in one call.
	 */
	public final int MAX_ENUM_COUNT=5000;

	//filter label
	protected final static String branchNameLabel= uiConstants.labelBranch();
	protected final static String nodeGroupLabel= uiConstants.nodeGroup();
	protected final static String nodeNameLabel= uiConstants.nodeName();
	protected final static String nodeTierLabel= uiConstants.nodeTier();
	protected final static String viewModeLabel=uiConstants.viewMode();
	protected final static String vmTypeLabel=uiConstants.labelVirtualMachineType();

	/**
	 * The alert node-name label replaces the normal node-name label when the report type is Alert.
	 */
	protected final static String alertNodeNameLabel=uiConstants.alertNodeName();
	protected final static String eventTypeLabel=uiConstants.alertEventType();
	protected final static String productTypeLabel=uiConstants.alertProductType();
	protected final static String acknowledgeTypeLabel=uiConstants.alertAcknowledgeType();

	protected final static String commonJobStatusLabel = uiConstants.status();

	protected static Logger _log = Logger.getLogger(BaseEmailReportBuilder.class);

	/**
	 * Stores the type and copies the title and description from the report model if one is
	 * registered for it.
	 */
	public BaseEmailReportBuilder(ReportType _type){
		type=_type;
		ReportModel reportModel = reportModelUtils.getReportModel(type);
		if(reportModel!=null)
		{
			reportName=reportModel.getTitle();
			reportDesc=reportModel.getDescription();
		}
	}

	public DashBoardReportFilterData getFilterData() {
		return filterData;
	}
	
	public String getReportName(){
		return reportName;
	}
	
	/**
	 * Filter data must be parsed before generateReportItemFilters and the subclass hook run,
	 * because both read filterData. If parsing fails, the NullPointerException thrown here is
	 * caught below, so the caller gets an empty ReportItem with no title.
	 */
	public ReportItem getReportTemplate(String filterDataString){
		ReportItem reportItem = new ReportItem();
		try {
			filterData=parseReportParameter(filterDataString);//get filter data from profile string
			if(filterData==null){//no way to continue if fail
				throw new NullPointerException(" failed get filter data, report generation stop! ");
			}
			// Runs before any query is built. CPUUtilizeBuilder later reads getOldbranchId,
			// getOldbranchGroupId and getOldGroupString from these same branch and group objects.
			BaseReportServiceImpl.generateOldBranchGroup(filterData.getBranchParameter(), filterData.getGroupFilter());
			
			reportItem.setTitle(reportName);
			reportItem.setDescription(reportDesc);
			generateReportItemFilters(reportItem);
			getReportDataTableTemplate(reportItem);
		} catch (Throwable e) {
			_log.error(e.getMessage(),e);
		}
		return reportItem;

	}
	
	protected abstract  void getReportDataTableTemplate(ReportItem reportItem);

	/**
	 * Unmarshals the filter XML through a StAX reader into DashBoardReportFilterData, creating a
	 * new JAXB context on each call. A null or malformed string ends in the catch below, so the
	 * method returns null.
	 */
	private DashBoardReportFilterData parseReportParameter(String xml) {
		DashBoardReportFilterData filterData = null;
		try {
			// DTDs and external entities are not resolved
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(new StringReader(xml));
			filterData = JAXBContext.newInstance(DashBoardReportFilterData.class).createUnmarshaller()
					.unmarshal(xmlReader, DashBoardReportFilterData.class).getValue();
		} catch (Exception e) {
			_log.error("failed marshal email filter param! ", e);
		}
		return filterData;
	}

	/**
	 * Adds one label and value pair for each filter field that is set. Null objects, and a zero
	 * day count or forecast day, are skipped, so only the filters actually used appear in the
	 * email.
	 */
	private  void generateReportItemFilters(ReportItem reportItemData){
		BranchParameter bp = filterData.getBranchParameter();
		if(bp != null){
			reportItemData.addFilter(branchNameLabel, ReportItemStaticDataUtil.getBranchUiStringfromBranchParam(filterData.getBranchParameter()));
		}

		ReportNodeGroup groupFilter = filterData.getGroupFilter();
		if (groupFilter != null) {
			reportItemData.addFilter(nodeGroupLabel, ReportItemStaticDataUtil.getGroupUIStringFromGroupFilter(groupFilter));
		}

		String nodeNamePattern = filterData.getNamePattern();
		if (nodeNamePattern != null) {
			// Alert reports use a different label for the same node-name pattern.
			if(this.type==ReportType.Alert){
				reportItemData.addFilter(alertNodeNameLabel, nodeNamePattern);
			}else{
				reportItemData.addFilter(nodeNameLabel, nodeNamePattern);
			}
		}

		ReportJobStatus jobStatus = filterData.getJobStatus();
		if (jobStatus != null) {
			reportItemData.addFilter(commonJobStatusLabel, ReportItemStaticDataUtil.getJobStatusString(jobStatus));
		}

		//(note) acknowledgingType can be null
		AlertAcknowledgeType ack = filterData.getAck();
		if (ack != null) {
			reportItemData.addFilter(acknowledgeTypeLabel, ReportItemStaticDataUtil.getACKString(filterData.getAck()));
		}

		AlertEventType eventType = filterData.getEvent();
		if (eventType != null) {
			reportItemData.addFilter(eventTypeLabel, ReportItemStaticDataUtil.getEventTypeUIString(filterData.getEvent()));
		}

		WeekViewMode viewMode = filterData.getViewMode();
		if (viewMode != null) {
			reportItemData.addFilter(viewModeLabel, ReportItemStaticDataUtil.getWeekViewModeString(filterData.getViewMode()));
		}

		// A zero day count means no range, so the last-job-only note is added only when there is a
		// day range and the flag equals exactly 1.
		int lastDay = filterData.getLastDays();
		if (lastDay != 0) {
			// The whole range text is used as the label, with an empty value.
			reportItemData.addFilter(ReportItemStaticDataUtil.getLastDayStringFromParam(filterData.getLastDays()), "");
			Integer isLastJobOnly=filterData.getRpsjobShowOnlyLast();
			if (isLastJobOnly != null && isLastJobOnly == 1) {
				reportItemData.addFilter( " (" +uiConstants.RPSLastJobOnly()+")", "");
			}
		}

		int forcastDay = filterData.getForecastDay();
		if (forcastDay != 0) {
			// The forecast text is likewise added as a label with an empty value.
			reportItemData.addFilter(ReportItemStaticDataUtil.getForcastDayStringFromParam(filterData.getForecastDay()), "");
		}

		VMType vmType=filterData.getVmType();
		if (vmType != null) {
			reportItemData.addFilter(vmTypeLabel, ReportItemStaticDataUtil.getVMTypeString(filterData.getVmType()));
		}

		NodeTier tier=filterData.getTier();
		if (tier != null) {
			reportItemData.addFilter(nodeTierLabel, ReportItemStaticDataUtil.getTierString(filterData.getTier()));
		}
		
		//add rps job type and status filters
		{
			// Joins the display names of the job types with "/" and removes the trailing slash, so
			// two types A and B give "A/B". A list that parses to nothing still adds the filter,
			// with an empty value.
			String typeString = filterData.getRpsjobTypeList();
			if(typeString != null){
				List<RPSJobDetailData.RPSJobType> types = RPSJobDetailData.RPSJobType.getListByString(typeString);
				StringBuilder builder = new StringBuilder() ;
				for(RPSJobDetailData.RPSJobType jobType: types){
					builder.append(ReportItemStaticDataUtil.getRPJobType(jobType)+"/");
				}
				if(builder.length()!=0){
					builder.deleteCharAt(builder.length()-1);
				}
				reportItemData.addFilter(uiConstants.RPSjobType()+":", builder.toString());
			}
			
			// Status names are joined the same way as the job types above.
			String statusString = filterData.getRpsjobStatusList();
			if(statusString != null){
				List<RPSJobDetailData.RPSJobStatus> allStatus = RPSJobDetailData.RPSJobStatus.getListByString(statusString);
				StringBuilder builder = new StringBuilder() ;
				for(RPSJobDetailData.RPSJobStatus status: allStatus){
					builder.append(ReportItemStaticDataUtil.getRPJobStatus(status)+"/");
				}
				if(builder.length()!=0){
					builder.deleteCharAt(builder.length()-1);
				}
				reportItemData.addFilter(uiConstants.RPSjobStatus()+":", builder.toString());
			}
		}
	}


	/**
	 * Starts from today's date with hours, minutes and seconds set to zero. DAY_OF_WEEK runs from
	 * 1 for Sunday to 7 for Saturday, so CurrentWeek steps back dayOfWeek-1 days: on a Wednesday
	 * (4) it goes back 3 days to Sunday. Last4Week goes back a further 28 days, to the Sunday four
	 * weeks before. Any other mode keeps today's midnight.
	 */
	protected Date getViewModeTimeStart(WeekViewMode weekMode){
		
		Calendar calendar = Calendar.getInstance(); 
		 Date processDate=new Date();

		 processDate.setHours(0);
		 processDate.setMinutes(0);
		 processDate.setSeconds(0);
		 
		 
		 calendar.setTime(processDate); 
		 
		 int dayOfWeek = calendar.get(calendar.DAY_OF_WEEK);
		 

		 switch(weekMode){
 		    
			    case CurrentWeek:
			    		calendar.add(calendar.DATE,-1*(dayOfWeek - 1));
			    	break;
			    case Last4Week:
			    	calendar.add(calendar.DATE,-1*(dayOfWeek - 1)-28);
			    	break;
			    default:
			    	calendar.add(calendar.DATE,0);
			    	break;	
		    }

			Date prevSunday= calendar.getTime();
	    
		return prevSunday;
	}
	
		
	/**
	 * Starts from today at 23:59:59. CurrentWeek moves forward 7-dayOfWeek days to Saturday, so a
	 * Wednesday (4) moves forward 3 days. Last4Week computes -(4-7)-7 = -4 on a Wednesday, which
	 * lands on the previous Saturday. Any other mode keeps the end of today.
	 */
	protected Date getViewModeTimeEnd(WeekViewMode weekMode){
				
		Calendar calendar = Calendar.getInstance(); 
		Date processDate=new Date();


		 processDate.setHours(23);
		 processDate.setMinutes(59);
		 processDate.setSeconds(59);
		 
		  
		 calendar.setTime(processDate);
		 
		 int dayOfWeek = calendar.get(calendar.DAY_OF_WEEK);
		 
		 
		 switch(weekMode){
    		    case CurrentWeek:
    		    		calendar.add(calendar.DATE,-1*(dayOfWeek-7));
    		    	break;
    		    case Last4Week:
    		    	calendar.add(calendar.DATE,-1*(dayOfWeek-7)-7);
    		    	break;
    		    default:
    		    	calendar.add(calendar.DATE,0);
    		    	break;	
	    }
		 
		Date curSaturday= calendar.getTime();
	    
		return curSaturday;
	}
	
	
	



	/**
	 * Can return null; CPUUtilizeBuilder treats a null locale as en-US.
	 */
	protected Locale getCurrentLocale(){
	     return ScheduleEmailBuilderFactory.getCurrentLocale();
	}
	
	/**
	 * Copies only branch, group, name pattern, tier, day count and job status into the request.
	 * Alert, view-mode, VM-type, forecast and RPS filters are not passed on.
	 */
	protected void getNodeStatusReportFilter(DashBoardReportFilterData infilter, ReportParameter outFilter){
		outFilter.setBranchParameter(infilter.getBranchParameter());
		outFilter.setGroupFilter(infilter.getGroupFilter());
		outFilter.setNamePattern(infilter.getNamePattern());
		outFilter.setTier(infilter.getTier());
		outFilter.setLastDays(infilter.getLastDays());
		outFilter.setJobStatus(infilter.getJobStatus());		
	}
	
	
}
