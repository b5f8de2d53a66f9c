/*
 * Holds one row of IArchivingDao.queryArchivingNodeStatusReport: a status code, a node name and an
 * int branch ID, without the size, location or time fields that node-info rows carry.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

public class ArchivingDaoNodeStatusReport {
	private int status;
	private String nodeName;
	private int branchID;
	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}
	
	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	public int getBranchID() {
		return branchID;
	}	
}
