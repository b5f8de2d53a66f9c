/*
 * Mutable holder for one status record: an int status, a node name, a branch id and name, and a
 * date. The setters store values unchecked, and getDate returns the stored Date itself, so
 * changing it changes this record.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class ArchivingDaoNodeStatusDetail {
	private int status;
	private String nodeName;
	private int branchID;
	private String branchName;
	private Date date;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getBranchID() {
		return branchID;
	}

	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
