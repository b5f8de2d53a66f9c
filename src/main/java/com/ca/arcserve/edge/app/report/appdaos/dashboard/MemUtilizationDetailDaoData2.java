/*
 * Mutable row holder with the same branch, node, usage/capacity, PFusage/PFcapacity, os and tier
 * fields as the first variant, but carrying updatedate in place of protectedBy; accessors store
 * and return values as given.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class MemUtilizationDetailDaoData2 {

	private int branchId;
	private String branchName;
	private String nodeName;

	/**
	 * These long fields are 0 until set; no setter relates usage to capacity.
	 */
	private long usage;
	private long capacity;

	private long PFusage;

	private long PFcapacity;

	private String os;
	
	private int tier;
    
    /**
     * Null until set; the getter hands back the stored Date itself, and Date is mutable, so
     * changing the returned object changes this row.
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

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	public long getPFusage() {
		return PFusage;
	}

	public void setPFusage(long pFusage) {
		PFusage = pFusage;
	}

	public long getPFcapacity() {
		return PFcapacity;
	}

	public void setPFcapacity(long pFcapacity) {
		PFcapacity = pFcapacity;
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

	public Date getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(Date updatedate) {
		this.updatedate = updatedate;
	}

}
