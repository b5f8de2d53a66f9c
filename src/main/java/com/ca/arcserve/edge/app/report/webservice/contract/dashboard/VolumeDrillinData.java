/*
 * Carries the drill-down result for one node: its branch, its name and its volumes, set and read
 * through plain accessors with no checks.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The volumes of one node.
 */
public class VolumeDrillinData {
	private int branchId;
	private String branchName;
	private String nodeName;
	/**
	 * Starts as an empty list, so a new instance returns an empty list rather than null;
	 * setVolumes stores the caller's list itself.
	 */
	private List<VolumeBean> volumes = new ArrayList<VolumeBean>();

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

	public List<VolumeBean> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<VolumeBean> volumes) {
		this.volumes = volumes;
	}
}
