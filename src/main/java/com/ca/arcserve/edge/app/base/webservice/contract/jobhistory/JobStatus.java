/*
 * Converts between job status codes and constants: getValue returns the declared code, and parse
 * scans values() for a match.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.jobhistory;

/**
 * Status of a job, with the codes stored in the job columns (the codes that
 * VMBackupStatusBuilder.getJobStatusToString shows). All (-1) is the "any status" filter.
 */
public enum JobStatus {
	All(-1),
	Active(0),
	Successful(1),
	Cancelled(2),
	Failed(3),
	Incomplete(4),
	Idle(5),
	Waiting(6),
	NotAttemptFailed(7),
	NotAttempted(8),
	Stop(9);

	private final int value;

	private JobStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static JobStatus parse(int value) {
		// For example, 7 gives NotAttemptFailed and 10 gives null; NodeStatusUtil treats that null
		// as unprotected.
		for (JobStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return null;
	}
}
