/*
 * One row of memory utilization details for a node: its branch, node name, protecting product
 * code, memory and page file usage and capacity, OS and tier. It is the element type of
 * MemUtilizationTrendDetailPagingResult.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class MemUtilizationDetails {
	private int branchId;
	private String branchName;
	private String nodeName;
	/**
	 * This is a raw int code, which ProductTypeForReport.parseIntValueToProtectedBy can map and
	 * which falls back to UNKNOWN.
	 */
	private int protectedBy;
	private long usage;
	/**
	 * A percentage needs both usage and memCapacity, for example 4096 of 8192 is 50 percent; a
	 * capacity of 0, which is also the unset value, must be guarded before dividing.
	 */
	private long memCapacity;
	/**
	 * The page file has its own usage and capacity pair, treated like the memory pair, with the
	 * same zero-capacity caution.
	 */
	private long pageFileUsage;
	private long pageFileCapacity;
	private String os;
	private int tier;

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getProtectedBy() {
		return protectedBy;
	}

	public void setProtectedBy(int protectedBy) {
		this.protectedBy = protectedBy;
	}

	public long getUsage() {
		return usage;
	}

	public void setUsage(long usage) {
		this.usage = usage;
	}

	public long getMemCapacity() {
		return memCapacity;
	}

	public void setMemCapacity(long memCapacity) {
		this.memCapacity = memCapacity;
	}

	public long getPageFileUsage() {
		return pageFileUsage;
	}

	public void setPageFileUsage(long pageFileUsage) {
		this.pageFileUsage = pageFileUsage;
	}

	public long getPageFileCapacity() {
		return pageFileCapacity;
	}

	public void setPageFileCapacity(long pageFileCapacity) {
		this.pageFileCapacity = pageFileCapacity;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public int getTier() {
		return tier;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}
}
