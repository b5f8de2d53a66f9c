/*
 * Records one node's backup outcome for one date, identified by node name and by branch name and
 * id, with five status flags.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * Statuses of one node on one day, each 0 or 1, summed into the daily archiving counters.
 */
public class NodeBackedupStatus {
	private String nodeName;
	private String branchName;
	/**
	 * The accessor names use a capital ID, unlike the branchId of the other classes in this
	 * package.
	 */
	private int branchID;
	/**
	 * This is the day the flags belong to; rows are grouped by it when they are summed.
	 */
	private Date date;
	/**
	 * Adding one flag over a day's rows gives that day's counter; for example, three nodes with
	 * complete values of 1, 1 and 0 give complete = 2.
	 */
	private int complete;
	private int cancelled;
	private int failed;
	private int incomplete;
	/**
	 * Nothing here enforces that each flag is 0 or 1, or that only one flag is set per row.
	 */
	private int notAttempted;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public int getBranchID() {
		return branchID;
	}

	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getComplete() {
		return complete;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getCancelled() {
		return cancelled;
	}

	public void setCancelled(int cancelled) {
		this.cancelled = cancelled;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public int getIncomplete() {
		return incomplete;
	}

	public void setIncomplete(int incomplete) {
		this.incomplete = incomplete;
	}

	public int getNotAttempted() {
		return notAttempted;
	}

	public void setNotAttempted(int notAttempted) {
		this.notAttempted = notAttempted;
	}
}
