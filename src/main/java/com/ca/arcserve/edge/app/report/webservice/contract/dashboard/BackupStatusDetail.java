/*
 * Counts of backup outcomes for one date: complete, incomplete, failed, cancelled and not
 * attempted, held as plain ints with no validation.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

public class BackupStatusDetail {
	/**
	 * Each counter is 0 until set, so an unset counter reads as zero rather than as missing.
	 */
	private int complete;
	private int incomplete;
	private int failed;
	private int cancelled;
	private int notAttempted;
	/**
	 * This is the day the counters belong to, and it is null until set.
	 */
	private Date date;

	public int getComplete() {
		return complete;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getIncomplete() {
		return incomplete;
	}

	public void setIncomplete(int incomplete) {
		this.incomplete = incomplete;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public int getCancelled() {
		return cancelled;
	}

	public void setCancelled(int cancelled) {
		this.cancelled = cancelled;
	}

	public int getNotAttempted() {
		return notAttempted;
	}

	public void setNotAttempted(int notAttempted) {
		this.notAttempted = notAttempted;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
