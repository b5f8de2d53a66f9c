/*
 * Row type of NetworkUtilizationDetailPagingResult. It joins the node's branch and name,
 * protecting product code and tier with a sample time, usage and link speed, then the OS fields
 * and the MAC address. Every field is independent and set through its own setter.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * Network utilization of one node at one time, with the node's OS and NIC details.
 * speed is the link speed in Mbit/s.
 */
public class NetworkUtilizationDetails {
	private int branchId;
	private String branchName;
	private String nodeName;
	/**
	 * This is a raw int code, which ProductTypeForReport.parseIntValueToProtectedBy can map,
	 * falling back to UNKNOWN.
	 */
	private int protectedBy;
	private int tier;
	private Date updateTime;
	/**
	 * Usage is an int here, while NetworkUtilizationData.usage is a long, so copying a sample
	 * value into this field needs an explicit narrowing cast.
	 */
	private int usage;
	/**
	 * The speed is held as a long in Mbit/s, so a gigabit link reads 1000.
	 */
	private long speed;
	private String osCaption;
	private String osVersion;
	/**
	 * The OS language is a numeric code that nothing here decodes.
	 */
	private int osLanguage;
	/**
	 * The accessors keep the spelling osSPvsersion, so any binding by property name must use it
	 * exactly as written.
	 */
	private String osSPvsersion;
	private String osDirectory;
	private String osDevice;
	private String macAddress;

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

	public int getTier() {
		return tier;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public int getUsage() {
		return usage;
	}

	public void setUsage(int usage) {
		this.usage = usage;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public String getOsCaption() {
		return osCaption;
	}

	public void setOsCaption(String osCaption) {
		this.osCaption = osCaption;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public int getOsLanguage() {
		return osLanguage;
	}

	public void setOsLanguage(int osLanguage) {
		this.osLanguage = osLanguage;
	}

	public String getOsSPvsersion() {
		return osSPvsersion;
	}

	public void setOsSPvsersion(String osSPvsersion) {
		this.osSPvsersion = osSPvsersion;
	}

	public String getOsDirectory() {
		return osDirectory;
	}

	public void setOsDirectory(String osDirectory) {
		this.osDirectory = osDirectory;
	}

	public String getOsDevice() {
		return osDevice;
	}

	public void setOsDevice(String osDevice) {
		this.osDevice = osDevice;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
