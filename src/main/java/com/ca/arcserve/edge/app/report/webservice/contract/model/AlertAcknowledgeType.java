/*
 * Pairs each acknowledge filter with its int code, read through getValue; there is no lookup from
 * a code back to a constant.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Which alerts to list: all (-1), the unacknowledged ones shown (0) or the acknowledged ones
 * hidden from the default view (1). 0 and 1 are the alert's acknowledge flag.
 */
public enum AlertAcknowledgeType {
	All(-1),
	Display(0),
	Hidden(1);

	private final int value;

	AlertAcknowledgeType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
