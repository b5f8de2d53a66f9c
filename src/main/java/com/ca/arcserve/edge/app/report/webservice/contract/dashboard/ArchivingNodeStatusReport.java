/*
 * Holds the same five outcome counts as ArchivingNodeStatusDetail but without a date, so one
 * instance is a single summary.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class ArchivingNodeStatusReport {
	/**
	 * These counts are set independently, and nothing checks that they equal the sum of any detail
	 * rows.
	 */
	private int complete;
	private int cancelled;
	private int failed;
	private int incomplete;
	private int notAttempted;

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
