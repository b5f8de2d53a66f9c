/*
 * Mutable row holder with no behaviour of its own: branch id and name, node name, two
 * usage/capacity pairs (usage with capacity, PFusage with PFcapacity), os, tier and protectedBy,
 * each reached through a plain getter and setter.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

public class MemUtilizationDetailDaoData {

	private int branchId;
	private String branchName;
	private String nodeName;

	/**
	 * Both numbers are long and stay 0 until set; no setter checks that usage stays within
	 * capacity.
	 */
	private long usage;
	private long capacity;

	private long PFusage;

	private long PFcapacity;

	private String os;
	
	private int tier;
    
    private int protectedBy;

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

	/**
	 * The parameter differs from the field only in case, so the field is assigned without this.
	 */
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

	public int getProtectedBy() {
		return protectedBy;
	}

	public void setProtectedBy(int protectedBy) {
		this.protectedBy = protectedBy;
	}

}
