/*
 * Pairs each trend granularity with its int code and decodes a code back into the enum.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Granularity of a trend sample: Daily rows hold the current week's hourly samples, Weekly rows one sample per
 * week. The value is the dateType code in the database; a higher code replaces a lower one at the same time.
 */
public enum DateType {
	Daily(1),
	Weekly(2);

	private final int value;

	private DateType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static DateType parseInt(int value) {
		// The loop scans values() in order, so parseInt(2) returns Weekly while parseInt(0) or
		// parseInt(3) falls through to null.
		for (DateType t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}
}
