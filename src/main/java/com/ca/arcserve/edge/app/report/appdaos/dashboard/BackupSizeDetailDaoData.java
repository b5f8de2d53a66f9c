/*
 * Holds one detail row that IBackupSizeTrendDao.getBackupSizeDatailData collects: branch ID and
 * name, node ID and name, a size in megabytes, an application type and the last successful backup
 * time. sizeInMb and appType have the same names and types as in BackupSizeDaoData. A detail row
 * and a chart point of the same application type can therefore be compared without conversion.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class BackupSizeDetailDaoData {
	private int branchId;
	private String branchName;
	private int nodeId;
	private String nodeName;
	private long sizeInMb;
	private int appType;

	private Date lastSuccBackupTime;
	
	public int getBranchId() {
		return branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getNodeName() {
		return nodeName;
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

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public Date getLastSuccBackupTime() {
		return lastSuccBackupTime;
	}

	public void setLastSuccBackupTime(Date lastSuccBackupTime) {
		this.lastSuccBackupTime = lastSuccBackupTime;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public long getSizeInMb() {
		return sizeInMb;
	}

	public void setSizeInMb(long sizeInMb) {
		this.sizeInMb = sizeInMb;
	}	
}
