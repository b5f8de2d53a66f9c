/*
 * Plain data holder that the dashboard stores and reloads through JAXB. With no annotations on the
 * members, JAXB binds each public getter and setter pair as an element named after the property,
 * and writes enum fields by constant name. Renaming a property or an enum constant therefore stops
 * it matching filters saved under the old name.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobStatus;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The filter of a report as the dashboard saves it with an e-mail schedule (XML, read with JAXB).
 * Fields a report does not use stay null (0 for the day counts).
 */
@XmlRootElement
public class DashBoardReportFilterData {
	/**
	 * Written as a nested element with all of its fields, the derived ones included, since each
	 * has a public getter and setter.
	 */
	private BranchParameter branchParameter;
	private ReportNodeGroup groupFilter;
	private String namePattern;
	private NodeTier tier;
	/**
	 * Number of past days a report covers; an int cannot be null, so 0 is what a filter without it
	 * carries.
	 */
	private int lastDays;
	private int forecastDay;
	private ReportJobStatus jobStatus;
	private AlertAcknowledgeType ack;
	private AlertEventType event;
	private WeekViewMode viewMode;
	/**
	 * Integer rather than int, so an absent value stays null and is not confused with 0.
	 */
	private Integer rpsjobShowOnlyLast;
	/**
	 * These two lists are kept as single strings; this class does not parse or check their format.
	 */
	private String rpsjobTypeList;
	private String rpsjobStatusList;
	private VMType vmType;
	private ChartType chartType;

	/**
	 * JAXB needs this public no-argument constructor to create the object when it reads XML.
	 */
	public DashBoardReportFilterData() {
	}

	public BranchParameter getBranchParameter() {
		return branchParameter;
	}

	public void setBranchParameter(BranchParameter branchParameter) {
		this.branchParameter = branchParameter;
	}

	public ReportNodeGroup getGroupFilter() {
		return groupFilter;
	}

	public void setGroupFilter(ReportNodeGroup groupFilter) {
		this.groupFilter = groupFilter;
	}

	public String getNamePattern() {
		return namePattern;
	}

	public void setNamePattern(String namePattern) {
		this.namePattern = namePattern;
	}

	public NodeTier getTier() {
		return tier;
	}

	public void setTier(NodeTier tier) {
		this.tier = tier;
	}

	public int getLastDays() {
		return lastDays;
	}

	public void setLastDays(int lastDays) {
		this.lastDays = lastDays;
	}

	public int getForecastDay() {
		return forecastDay;
	}

	public void setForecastDay(int forecastDay) {
		this.forecastDay = forecastDay;
	}

	public ReportJobStatus getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(ReportJobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}

	public AlertAcknowledgeType getAck() {
		return ack;
	}

	public void setAck(AlertAcknowledgeType ack) {
		this.ack = ack;
	}

	public AlertEventType getEvent() {
		return event;
	}

	public void setEvent(AlertEventType event) {
		this.event = event;
	}

	public WeekViewMode getViewMode() {
		return viewMode;
	}

	public void setViewMode(WeekViewMode viewMode) {
		this.viewMode = viewMode;
	}

	public Integer getRpsjobShowOnlyLast() {
		return rpsjobShowOnlyLast;
	}

	public void setRpsjobShowOnlyLast(Integer rpsjobShowOnlyLast) {
		this.rpsjobShowOnlyLast = rpsjobShowOnlyLast;
	}

	public String getRpsjobTypeList() {
		return rpsjobTypeList;
	}

	public void setRpsjobTypeList(String rpsjobTypeList) {
		this.rpsjobTypeList = rpsjobTypeList;
	}

	public String getRpsjobStatusList() {
		return rpsjobStatusList;
	}

	public void setRpsjobStatusList(String rpsjobStatusList) {
		this.rpsjobStatusList = rpsjobStatusList;
	}

	public VMType getVmType() {
		return vmType;
	}

	public void setVmType(VMType vmType) {
		this.vmType = vmType;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}
}
