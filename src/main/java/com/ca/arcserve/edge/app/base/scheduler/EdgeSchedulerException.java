/*
 * Checked exception for schedule lookups; its numeric code lets callers tell a missing schedule
 * from a failed read.
 */
package com.ca.arcserve.edge.app.base.scheduler;

public class EdgeSchedulerException extends Exception {
	private static final long serialVersionUID = 1L;

	/** No schedule has the id. */
	public static final int SCHEDULE_NOT_FOUND = -1;
	/** The schedule's data could not be read. */
	public static final int DATA_ACCESS_FAILED = -2;

	/**
	 * Holds SCHEDULE_NOT_FOUND or DATA_ACCESS_FAILED when EdgeDBIDMapper throws it.
	 */
	private final int errorCode;

	public EdgeSchedulerException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public EdgeSchedulerException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
