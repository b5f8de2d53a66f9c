/*
 * Mutable row with the same operating-system, tier, linkspeed, macAddr, usage and updatedate
 * fields as the network drill-in row, plus branchId in place of id and a protectedBy value.
 * Accessors follow the usual getX/setX spelling and store or return values unchanged, with no
 * validation.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class NicUtilizationDetailDaoData {
	/**
	 * Represents model of Nic Utilization Detail Information.
	 */
	private int branchId;
	private String branchName;
	private String nodeName;
	private String caption;
	private String version;
	private int servicePackMajorVersion;
	private String systemDirectory;
	/**
	 * SystemDevice and OSLanguage keep capitalised names unlike the other fields; setSystemDevice
	 * can assign without this because its parameter differs in case, while setOSLanguage needs
	 * this because its parameter matches exactly.
	 */
	private String SystemDevice;
	private int OSLanguage;
	private int tier;
	/**
	 * linkspeed is a long and usage an int; both are 0 until set.
	 */
	private long linkspeed;
	private String macAddr;
	private int usage;
	private Date updatedate;
	/**
	 * A plain int that is 0 until set.
	 */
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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getServicePackMajorVersion() {
		return servicePackMajorVersion;
	}

	public void setServicePackMajorVersion(int servicePackMajorVersion) {
		this.servicePackMajorVersion = servicePackMajorVersion;
	}

	public String getSystemDirectory() {
		return systemDirectory;
	}

	public void setSystemDirectory(String systemDirectory) {
		this.systemDirectory = systemDirectory;
	}

	public String getSystemDevice() {
		return SystemDevice;
	}

	public void setSystemDevice(String systemDevice) {
		SystemDevice = systemDevice;
	}

	public int getOSLanguage() {
		return OSLanguage;
	}

	public void setOSLanguage(int OSLanguage) {
		this.OSLanguage = OSLanguage;
	}

	public int getTier() {
		return tier;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}

	public long getLinkspeed() {
		return linkspeed;
	}

	public void setLinkspeed(long linkspeed) {
		this.linkspeed = linkspeed;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public int getUsage() {
		return usage;
	}

	public void setUsage(int usage) {
		this.usage = usage;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it changes this row.
	 */
	public Date getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(Date updatedate) {
		this.updatedate = updatedate;
	}
	
	public int getProtectedBy() {
		return protectedBy;
	}

	public void setProtectedBy(int protectedBy) {
		this.protectedBy = protectedBy;
	}

}
