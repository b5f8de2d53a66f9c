/*
 * Error, with code 3, is the only severity level defined.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.log;

public enum Severity {
	Error(3);

	private final int value;

	private Severity(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
