/*
 * Describes one node in the managed capacity report: its ids and branch, protection status,
 * protecting product, policy, installed applications, last successful backup time and several
 * sizes. Only the raw data size is kept as a number; the sync, NTFS volume and virtual disk
 * provision sizes exist here only as preformatted strings. Every field is set through its own
 * setter, with no checks between fields.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import java.util.Date;
import java.util.List;

public class ManagedCapacityNodeData {
	private int nodeId;
	private int branchId;
	/**
	 * The type comes from the base node contract package rather than from this package.
	 */
	private NodeProtectionStatus status;
	private String branchName;
	private String nodeName;
	/**
	 * Unlike the int protectedBy of the utilization detail rows, this field holds the enum;
	 * parseIntValueToProtectedBy converts a raw code and never returns null.
	 */
	private ProductTypeForReport protectedBy;
	private String policyName;
	/**
	 * The list is stored and returned by reference and is null until set, so callers cannot assume
	 * it is empty when no list was given.
	 */
	private List<ApplicationType> installedApps;
	/**
	 * This is null when no successful backup time was set.
	 */
	private Date lastSuccessfulBackupTime;
	/**
	 * This is the only numeric size; formatedRawDataSize is set separately and is not derived from
	 * it here, so the two can disagree.
	 */
	private long rawDataSize;
	private String formatedRawDataSize;
	/**
	 * These three sizes have no numeric field, so this object gives no way to sum or compare them
	 * numerically.
	 */
	private String formatedSyncDataSize;
	private String formatedNtfsVolumeSize;
	private String formatedVirtualDiskProvisionSize;

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public NodeProtectionStatus getStatus() {
		return status;
	}

	public void setStatus(NodeProtectionStatus status) {
		this.status = status;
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

	public ProductTypeForReport getProtectedBy() {
		return protectedBy;
	}

	public void setProtectedBy(ProductTypeForReport protectedBy) {
		this.protectedBy = protectedBy;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public List<ApplicationType> getInstalledApps() {
		return installedApps;
	}

	public void setInstalledApps(List<ApplicationType> installedApps) {
		this.installedApps = installedApps;
	}

	public Date getLastSuccessfulBackupTime() {
		return lastSuccessfulBackupTime;
	}

	public void setLastSuccessfulBackupTime(Date lastSuccessfulBackupTime) {
		this.lastSuccessfulBackupTime = lastSuccessfulBackupTime;
	}

	public long getRawDataSize() {
		return rawDataSize;
	}

	public void setRawDataSize(long rawDataSize) {
		this.rawDataSize = rawDataSize;
	}

	public String getFormatedRawDataSize() {
		return formatedRawDataSize;
	}

	public void setFormatedRawDataSize(String formatedRawDataSize) {
		this.formatedRawDataSize = formatedRawDataSize;
	}

	public String getFormatedSyncDataSize() {
		return formatedSyncDataSize;
	}

	public void setFormatedSyncDataSize(String formatedSyncDataSize) {
		this.formatedSyncDataSize = formatedSyncDataSize;
	}

	public String getFormatedNtfsVolumeSize() {
		return formatedNtfsVolumeSize;
	}

	public void setFormatedNtfsVolumeSize(String formatedNtfsVolumeSize) {
		this.formatedNtfsVolumeSize = formatedNtfsVolumeSize;
	}

	public String getFormatedVirtualDiskProvisionSize() {
		return formatedVirtualDiskProvisionSize;
	}

	public void setFormatedVirtualDiskProvisionSize(String formatedVirtualDiskProvisionSize) {
		this.formatedVirtualDiskProvisionSize = formatedVirtualDiskProvisionSize;
	}
}
