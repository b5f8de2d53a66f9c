/*
 * Mutable holder that ties one node, given by id and name within a branch, to one backup
 * destination and the two sizes stored there. The setters store values as given, so nothing keeps
 * compressedInKB at or below rawInKB.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

/**
 * One node's data on one backup destination. Both sizes are in KB; deviceType is a DeviceTypeOnMedia code.
 */
public class DataDistributionStatusNodeDao {
	private int branchId;
	private String branchName;
	private int nodeId;
	private String nodeName;
	private int deviceType;
	private String backupDestination;
	/**
	 * The sizes are long because KB counts outgrow int: 4 TB is 4 × 1024 × 1024 × 1024 =
	 * 4294967296 KB, above int's limit of 2147483647.
	 */
	private long compressedInKB;
	private long rawInKB;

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

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public String getBackupDestination() {
		return backupDestination;
	}

	public void setBackupDestination(String backupDestination) {
		this.backupDestination = backupDestination;
	}

	public long getCompressedInKB() {
		return compressedInKB;
	}

	public void setCompressedInKB(long compressedInKB) {
		this.compressedInKB = compressedInKB;
	}

	public long getRawInKB() {
		return rawInKB;
	}

	public void setRawInKB(long rawInKB) {
		this.rawInKB = rawInKB;
	}
}
