/*
 * Mutable holder for one node's row of ten values: branch and node name, usage, OS and CPU
 * details, a tier and an update date. It has no type link to CpuUtilizationDetailDaoData, so code
 * that moves data between the two copies the nine shared fields one by one.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

/**
 * Same row as CpuUtilizationDetailDaoData, but with updatedate in place of protectedBy.
 */
public class CpuUtilizationDetailDaoData2 {
	private int branchId;
	private String branchName;
	private String nodeName;
	private long usage;
	private String os;
	private int numCpu;
	private String architecture;
	private String cpuName;
	private int tier;
	/**
	 * The Date is stored and returned as the same object, so changing the returned value changes
	 * this row.
	 */
	private Date updatedate;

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

	public long getUsage() {
		return usage;
	}

	public void setUsage(long usage) {
		this.usage = usage;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public int getNumCpu() {
		return numCpu;
	}

	public void setNumCpu(int numCpu) {
		this.numCpu = numCpu;
	}

	public String getArchitecture() {
		return architecture;
	}

	public void setArchitecture(String architecture) {
		this.architecture = architecture;
	}

	public String getCpuName() {
		return cpuName;
	}

	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}

	public int getTier() {
		return tier;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}

	public Date getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(Date updatedate) {
		this.updatedate = updatedate;
	}
}
