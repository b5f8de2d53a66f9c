/*
 * Lists the job statuses a report can filter on, and maps the shared JobStatus enum onto them.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcserve.edge.app.base.webservice.contract.jobhistory.JobStatus;

/**
 * Job status filter of the reports. The values are the job status codes of JobStatus; All (-1)
 * matches any status.
 */
public enum ReportJobStatus {
	/**
	 * Declaration order differs from code order, so ordinal() does not match getValue(); use
	 * getValue for the codes.
	 */
	All(-1),
	Failed(3),
	Cancelled(2),
	Successful(1),
	Incomplete(4),
	NotAttempted(8),
	Stop(9);

	private final int value;

	private ReportJobStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * A not-attempted failure counts as Failed. Returns null for null and for the statuses the
	 * reports do not show (active, idle, waiting).
	 */
	public static ReportJobStatus parseCommonJobStatusToReportJobStatus(JobStatus status) {
		if (status == null) {
			return null;
		}
		// The cases name JobStatus constants. Any JobStatus constant not listed here, including
		// one added later, falls to default and gives null.
		switch (status) {
		case All:
			return All;
		case Successful:
			return Successful;
		case Cancelled:
			return Cancelled;
		case Failed:
		case NotAttemptFailed:
			return Failed;
		case Incomplete:
			return Incomplete;
		case NotAttempted:
			return NotAttempted;
		case Stop:
			return Stop;
		default:
			return null;
		}
	}
}
