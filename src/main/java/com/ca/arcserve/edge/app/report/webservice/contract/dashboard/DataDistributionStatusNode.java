/*
 * Groups one node's data distribution: the node and its branch, each by id and name, together with
 * a list of per-device raw and compressed sizes.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

public class DataDistributionStatusNode {
	private int branchId;
	private String branchName;
	private int nodeId;
	private String nodeName;
	/**
	 * The list is stored and returned by reference, so a caller's later changes to it show up in
	 * this object; it is null until set.
	 */
	private List<DataDistributionOnDevice> deviceList;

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

	public List<DataDistributionOnDevice> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<DataDistributionOnDevice> deviceList) {
		this.deviceList = deviceList;
	}
}
