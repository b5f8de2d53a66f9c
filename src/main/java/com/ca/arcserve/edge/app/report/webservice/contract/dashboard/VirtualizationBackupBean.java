/*
 * Plain holder that the DAO fills with one virtual machine's names, type codes and backup times.
 * Every value is read back exactly as set, and the int codes stay raw rather than enums.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * Most recent backup of one virtual machine. Filled by the DAO; the codes are those of the
 * VM backup report (vmType, osType, protectType, recoveryPointType, mostRecentStatus).
 */
public class VirtualizationBackupBean {
	private String branchName;
	private String nodeName;
	private String hypervisorName;
	private String proxyName;
	/**
	 * Primitive codes read as 0 when nothing is set, so a 0 cannot be told apart from a missing
	 * value.
	 */
	private int vmType;
	private int osType;
	private int protectType;
	/**
	 * The Date fields stay null unless they are set.
	 */
	private Date lastBackupTime;
	private int recoveryPointType;
	/**
	 * mst_rpt is the field and accessor name as it stands; it is a Date that is set and read like
	 * lastBackupTime.
	 */
	private Date mst_rpt;
	/**
	 * An int code rather than a ReportJobStatus, so any mapping to a status happens wherever it is
	 * read.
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

	public String getHypervisorName() {
		return hypervisorName;
	}

	public void setHypervisorName(String hypervisorName) {
		this.hypervisorName = hypervisorName;
	}

	public String getProxyName() {
		return proxyName;
	}

	public void setProxyName(String proxyName) {
		this.proxyName = proxyName;
	}

	public int getVmType() {
		return vmType;
	}

	public void setVmType(int vmType) {
		this.vmType = vmType;
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public int getProtectType() {
		return protectType;
	}

	public void setProtectType(int protectType) {
		this.protectType = protectType;
	}

	public Date getLastBackupTime() {
		return lastBackupTime;
	}

	public void setLastBackupTime(Date lastBackupTime) {
		this.lastBackupTime = lastBackupTime;
	}

	public int getRecoveryPointType() {
		return recoveryPointType;
	}

	public void setRecoveryPointType(int recoveryPointType) {
		this.recoveryPointType = recoveryPointType;
	}

	public Date getMst_rpt() {
		return mst_rpt;
	}

	public void setMst_rpt(Date mst_rpt) {
		this.mst_rpt = mst_rpt;
	}

	public int getMostRecentStatus() {
		return mostRecentStatus;
	}

	public void setMostRecentStatus(int mostRecentStatus) {
		this.mostRecentStatus = mostRecentStatus;
	}
}
