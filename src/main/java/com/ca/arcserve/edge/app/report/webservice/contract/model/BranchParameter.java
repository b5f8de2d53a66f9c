/*
 * Plain holder with no checks between fields: changing branchId or branchType leaves the other
 * fields as they were until they are set again.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BranchParameterType;

/**
 * The branch part of a report filter: one branch (branchId > 0) or a kind of branch. parameter,
 * parameterType and the two old ids are derived from the rest by
 * BaseReportServiceImpl.generateOldBranchGroup.
 */
public class BranchParameter {
	/**
	 * 0 when never set, which the rule branchId > 0 treats as no single branch.
	 */
	private int branchId;
	private GlobalBranchType branchType;
	private String displayName;
	private BranchParameterType parameterType;
	private long parameter;
	/**
	 * Strings rather than numbers, and null until set.
	 */
	private String oldbranchId;
	private String oldbranchGroupId;

	/**
	 * A public no-argument constructor, which JAXB needs because this object is read back inside
	 * DashBoardReportFilterData.
	 */
	public BranchParameter() {
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public GlobalBranchType getBranchType() {
		return branchType;
	}

	public void setBranchType(GlobalBranchType branchType) {
		this.branchType = branchType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public BranchParameterType getParameterType() {
		return parameterType;
	}

	public void setParameterType(BranchParameterType parameterType) {
		this.parameterType = parameterType;
	}

	public long getParameter() {
		return parameter;
	}

	public void setParameter(long parameter) {
		this.parameter = parameter;
	}

	public String getOldbranchId() {
		return oldbranchId;
	}

	public void setOldbranchId(String oldbranchId) {
		this.oldbranchId = oldbranchId;
	}

	public String getOldbranchGroupId() {
		return oldbranchGroupId;
	}

	public void setOldbranchGroupId(String oldbranchGroupId) {
		this.oldbranchGroupId = oldbranchGroupId;
	}
}
