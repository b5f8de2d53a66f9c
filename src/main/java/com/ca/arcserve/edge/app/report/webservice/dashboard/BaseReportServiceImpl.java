/*
 * Base class for dashboard report services. It provides date-range helpers that hand results back
 * through DataWrapper holders, a display form for names of unknown VMs, and conversion of branch
 * and group filters into legacy fields. Callers put a reference date into endDate.data before
 * calling a date helper, which then replaces both holders' contents. generateOldBranchGroup is
 * static and changes the given branch and group objects in place.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ASBUAPPType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BranchParameterType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class BaseReportServiceImpl {

	private static Logger logger = Logger.getLogger(BaseReportServiceImpl.class);

	/**
	 * Mutable holder, needed because Java passes references by value: helpers assign data to hand
	 * back a new Date.
	 */
	protected class DataWrapper<D> {
		protected D data;
		protected DataWrapper(D value){
			data = value;
		}
	}
	/**
	 * 1095 days (3 × 365) added past the reference date; leap days are not counted.
	 */
	protected static Integer endDayBoundary = 365*3;

	/**
	 * endDate.data must be non-null and is the reference point. Start becomes the reference minus
	 * lastDays days, and end becomes the reference plus 1095 days.
	 */
	protected void setStartEndDayFromParameter(DataWrapper<Date> startDate, DataWrapper<Date> endDate, ReportParameter parameter)
	{
		startDate.data = new Date(endDate.data.getTime() - (long)DateUtil.getMillisecondsOfOneDay() * parameter.getLastDays());
		endDate.data = DateUtil.addDays(new Date(endDate.data.getTime()) , endDayBoundary);
	}

	/**
	 * Picks one day inside the window. The window start is rounded by precisionToDay, end becomes
	 * that start plus dayIndex + 1 days, and start becomes end minus one day. For example,
	 * dayIndex 0 selects the window's first day.
	 */
	protected void setStartEndDayForAloneDay(DataWrapper<Date> startDate, DataWrapper<Date> endDate, ReportParameter parameter, int dayIndex) {

		//Set the correct startDate and endDate
		startDate.data = DateUtil.precisionToDay(new Date(endDate.data.getTime() - (long)DateUtil.getMillisecondsOfOneDay() * parameter.getLastDays()));
		endDate.data = DashboardCommonUtil.addDays(startDate.data, dayIndex + 1);
		startDate.data = DashboardCommonUtil.addDays(endDate.data, -1);
	}

	// A name in parentheses stands for an unknown VM
	protected String replaceVmName(String tempNodeName) 
	{
		String nodeName = "";
		// An empty name, or one not starting with '(', is returned unchanged. Otherwise the first
		// and last characters are removed and the inner text goes into the unknown_vm message, so
		// "(vm1)" passes "vm1".
		if ((tempNodeName.length() == 0) || (tempNodeName.charAt(0) != '(')) {
			nodeName = tempNodeName;
		} else {
			tempNodeName = tempNodeName.substring(1,
					tempNodeName.length() - 1);

			nodeName = DashboardUIMessageFactory.getUIMessages()
					.unknown_vm(tempNodeName);
		}
		return nodeName;
	}
	
	public static void generateOldBranchGroup(BranchParameter branch, ReportNodeGroup group){
		
		// If either argument is null, nothing is changed.
		if(branch == null || group == null)
			return;
		generateOldBranchParam(branch);
		generateOldGroupParam(group);
	}
	
	private static void generateOldBranchParam(BranchParameter branchParam) {
		// A positive branch id selects a single branch. Otherwise branch type ALL means all branch
		// sites, and any other branch type is treated as a group; these last two use the branch
		// type id.
		if (branchParam.getBranchId() > 0) {
			branchParam.setParameterType(BranchParameterType.branch);
			branchParam.setParameter(branchParam.getBranchId());
		} else if (branchParam.getBranchType() == GlobalBranchType.ALL) {
			branchParam.setParameterType(BranchParameterType.allBranchSites);
			branchParam.setParameter(branchParam.getBranchType().getId());
		} else {
			branchParam.setParameterType(BranchParameterType.group);
			branchParam.setParameter(branchParam.getBranchType().getId());
		}
		
		// A positive branch id puts the parameter into oldbranchId and leaves the group id empty.
		// Otherwise the parameter goes into oldbranchGroupId instead. For example, branch id 12
		// gives oldbranchId "12".
		String branchId = "";
		String branchGroupId = "";
		if (branchParam != null ) {
			if (branchParam.getBranchId() <= 0) {
				branchGroupId = Long.toString(branchParam.getParameter());
			}else {
				branchId = Long.toString(branchParam.getParameter());
			}
			
		} 
		branchParam.setOldbranchGroupId(branchGroupId);
		branchParam.setOldbranchId(branchId);
	}

	private static void generateOldGroupParam(ReportNodeGroup groupParam) {

		if (groupParam.getGroupType() == GlobalGroupType.ALL) {
			groupParam.setGroupFilterType(ReportNodeGroup.GroupFilterType.AllGroupFilter);
			groupParam.setDefaultGroupTypeInt(ASBUAPPType.None.getValue());
			groupParam.setCutomGroupName("");
		} else if (groupParam.getGroupType() == GlobalGroupType.ASBUAPP
				|| groupParam.getGroupType() == GlobalGroupType.EDGEAPP) {
			groupParam.setGroupFilterType(ReportNodeGroup.GroupFilterType.DefaultGroup);
			try {
				// A non-numeric subtype is logged, and the default group type keeps its previous
				// value.
				groupParam.setDefaultGroupTypeInt(Integer
						.parseInt(groupParam.getGroupSubType()));
			} catch (Exception e) {
				logger.error(e);
			}

			groupParam.setCutomGroupName("");
		} else if (groupParam.getGroupType() == GlobalGroupType.ASBUOTHER) {
			groupParam.setGroupFilterType(ReportNodeGroup.GroupFilterType.OtherAppGroup);
			groupParam.setDefaultGroupTypeInt(ASBUAPPType.None.getValue());
			groupParam.setCutomGroupName("");
		} else {
			groupParam.setGroupFilterType(ReportNodeGroup.GroupFilterType.CustomGroup);
			groupParam.setDefaultGroupTypeInt(ASBUAPPType.None.getValue());
			groupParam.setCutomGroupName(groupParam
					.getGroupSubType());
		}
		
		String oldGroupString = "";
		// For ALL the method returns before setOldGroupString, so the old group string is not
		// changed.
		if (groupParam.getGroupType() == GlobalGroupType.ALL) {
			return;
		}
		
		// A leading digit encodes the group kind: "0" for app groups, "1" for ASBUOTHER and "2"
		// for the rest, followed by the subtype. For example, ASBUOTHER with subtype "5" gives
		// "15".
		if (groupParam.getGroupType() == GlobalGroupType.ASBUAPP || groupParam.getGroupType() == GlobalGroupType.EDGEAPP) {
			oldGroupString = "0" + groupParam.getGroupSubType();
			if(groupParam.getGroupType() == GlobalGroupType.EDGEAPP)
			{
				// For EDGEAPP with a SQL or Exchange subtype, "|" and the matching discovery
				// application value are appended. This parse is not caught, so a non-numeric
				// subtype throws NumberFormatException here.
				if(Integer.parseInt(groupParam.getGroupSubType()) == ASBUAPPType.SQL.getValue())
				{
					oldGroupString += "|" + DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_SQL.getValue();
				}else if(Integer.parseInt(groupParam.getGroupSubType()) == ASBUAPPType.EXCHANGE.getValue())
				{
					oldGroupString += "|" + DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_EXCH.getValue();
				}
			}
		} else if (groupParam.getGroupType() == GlobalGroupType.ASBUOTHER) {
			oldGroupString = "1" + groupParam.getGroupSubType();
		} else {
			oldGroupString = "2" + groupParam.getGroupSubType();
		}
		groupParam.setOldGroupString(oldGroupString);
	}
	
	
	
}
