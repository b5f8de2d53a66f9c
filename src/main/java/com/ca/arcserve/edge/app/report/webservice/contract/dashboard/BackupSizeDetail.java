/*
 * One row of backup size details: branch, node id and name, size in megabytes, node kind and the
 * time of the last successful backup. Every field keeps its default until set.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

public class BackupSizeDetail {
	private int branchId;
	private String branchName;
	private int nodeId;
	private String nodeName;
	private long sizeInMb;
	/**
	 * Nothing here stops a row from carrying All, even though one node is a single kind.
	 */
	private BackupSizeAppType type;
	/**
	 * This stays null until set, so a node with no recorded successful backup can return null
	 * here.
	 */
	private Date lastSuccBackupTime;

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

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public long getSizeInMb() {
		return sizeInMb;
	}

	public void setSizeInMb(long sizeInMb) {
		this.sizeInMb = sizeInMb;
	}

	public BackupSizeAppType getType() {
		return type;
	}

	public void setType(BackupSizeAppType type) {
		this.type = type;
	}

	public Date getLastSuccBackupTime() {
		return lastSuccBackupTime;
	}

	public void setLastSuccBackupTime(Date lastSuccBackupTime) {
		this.lastSuccBackupTime = lastSuccBackupTime;
	}
}
