/*
 * Base filter for the report-specific filters such as RPSJobFilter and VirtualizationBackupFilter,
 * which extend it with their own fields. It only stores the values it is given.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

/**
 * The common report filter. The getters return the stored branch and group objects, which the
 * services update in place.
 */
public class ReportParameter {
	private BranchParameter branchParameter;
	private ReportNodeGroup groupFilter;
	private String namePattern;
	private NodeTier tier;
	/**
	 * A primitive int, so it reads as 0 when never set.
	 */
	private int lastDays;
	/**
	 * Null when unset, which is a different state from ReportJobStatus.All (-1), so a reader has
	 * to handle both.
	 */
	private ReportJobStatus jobStatus;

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

	public ReportJobStatus getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(ReportJobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}
}
