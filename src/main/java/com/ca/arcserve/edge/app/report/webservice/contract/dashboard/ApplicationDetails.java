/*
 * One row of application trend details: branch, node, instance, a version split into major and
 * minor, a size in megabytes and a category. AppTrendDetailPagingResult pages carry these rows,
 * and every field stays at its default until set.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class ApplicationDetails {
	private int branchId;
	private String branchName;
	private String nodeName;
	private String instanceName;
	/**
	 * The version is kept as two ints; for example 11.0 is majorVersion 11 and minorVersion 0, and
	 * joining them into text is left to the reader.
	 */
	private int majorVersion;
	private int minorVersion;
	private long sizeInMb;
	private ApplicationType type;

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

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public long getSizeInMb() {
		return sizeInMb;
	}

	public void setSizeInMb(long sizeInMb) {
		this.sizeInMb = sizeInMb;
	}

	public ApplicationType getType() {
		return type;
	}

	public void setType(ApplicationType type) {
		this.type = type;
	}

	/**
	 * Sets instanceName and type in one call, just as setInstanceName followed by setType would,
	 * and leaves every other field unchanged.
	 */
	public void setAppTypeAndIns(String instanceName, ApplicationType type) {
		this.instanceName = instanceName;
		this.type = type;
	}
}
