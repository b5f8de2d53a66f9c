/*
 * Maps each job status to a code from 0 to 8 and decodes a code back by scanning the constants.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Job status. The value is the job status code in the database.
 */
public enum JSStatusExtention {
	JS_ACTIVE(0),
	JS_FINISHED(1),
	JS_CANCELLED(2),
	JS_FAILED(3),
	JS_INCOMPLETE(4),
	JS_IDLE(5),
	JS_WAITING(6),
	JS_NOT_ATTEMPT_FAIL(7),
	JS_NOT_ATTEMPT(8);

	private final int value;

	private JSStatusExtention(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static JSStatusExtention parseInt(int value) {
		// The codes are unique, so the first match is the only one; parseInt(7) gives
		// JS_NOT_ATTEMPT_FAIL and parseInt(9) gives null, which callers must check.
		for (JSStatusExtention t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}
}
