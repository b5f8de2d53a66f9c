/*
 * Carries one node's backup status for the node status report: branch and node names, a product
 * type code, recovery, disaster-recovery backup and backup times, a recovery count, and
 * encryption, backup type and status codes. Every code is a raw int rather than an enum, so
 * decoding is left to the caller.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * Row of INodeStatusDao.queryNodeStatusReportNodeListData: one column per property.
 */
public class BackupStatusNodeInfo {
	private String branchName;
	private String nodeName;
	/**
	 * This is a raw code that the class never decodes.
	 */
	private int productType;
	/**
	 * The Date fields read null when never set, but the int fields cannot hold null and read 0, so
	 * an unset recoveryNumber looks the same as a real zero.
	 */
	private Date lastRecoveryTime;
	private int recoveryNumber;
	private Date lastDrBackupTime;
	/**
	 * This is a raw int code, and no enum in this package is tied to it.
	 */
	private int encryptType;
	private Date lastBackupTime;
	private int backupType;
	/**
	 * If this is decoded with JSStatusExtention.parseInt, any code outside 0 to 8 yields null,
	 * which must be checked before use.
	 */
	private int mostRecentStatus;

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

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public Date getLastRecoveryTime() {
		return lastRecoveryTime;
	}

	public void setLastRecoveryTime(Date lastRecoveryTime) {
		this.lastRecoveryTime = lastRecoveryTime;
	}

	public int getRecoveryNumber() {
		return recoveryNumber;
	}

	public void setRecoveryNumber(int recoveryNumber) {
		this.recoveryNumber = recoveryNumber;
	}

	public Date getLastDrBackupTime() {
		return lastDrBackupTime;
	}

	public void setLastDrBackupTime(Date lastDrBackupTime) {
		this.lastDrBackupTime = lastDrBackupTime;
	}

	public int getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	public Date getLastBackupTime() {
		return lastBackupTime;
	}

	public void setLastBackupTime(Date lastBackupTime) {
		this.lastBackupTime = lastBackupTime;
	}

	public int getBackupType() {
		return backupType;
	}

	public void setBackupType(int backupType) {
		this.backupType = backupType;
	}

	public int getMostRecentStatus() {
		return mostRecentStatus;
	}

	public void setMostRecentStatus(int mostRecentStatus) {
		this.mostRecentStatus = mostRecentStatus;
	}
}
