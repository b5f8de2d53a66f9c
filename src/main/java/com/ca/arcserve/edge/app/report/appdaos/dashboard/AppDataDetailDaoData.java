/*
 * Holds one row of the paged application data trend details that
 * IAppDataTrendDao.getAppDataTrendDataDetails collects: branch ID and name, node name, category
 * ID, major and minor version, instance name and a size. The branch ID, node name, instance name,
 * category ID and both versions match the inputs of getAppDataTrendNodeData. One detail row can
 * therefore supply those arguments when you drill into a single instance's series.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

public class AppDataDetailDaoData {
	private int branchId;
	private String branchName;
	private String nodeName;
	private int categoryID;
	private int majorVersion;
	private int minorVersion;
	private String instanceName;
	private long size;

	public int getBranchId() {
		return branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public long getSize() {
		return size;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
