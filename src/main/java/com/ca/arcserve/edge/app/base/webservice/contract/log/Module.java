/*
 * Codes are declared explicitly from 1, so getValue differs from ordinal(), which starts at 0.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.log;

/**
 * Part of the product that writes an activity log entry or sends a mail.
 */
public enum Module {
	ReportCommon(1),
	ReportEmail(2),
	ReportEmailScheduler(3);

	private final int value;

	private Module(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
