/*
 * Node priority tiers with their int codes, read through getValue; no method maps a code back to a
 * constant.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Node priority tiers. All is -1, the value node drill-downs also pass.
 */
public enum NodeTier {
	All(-1),
	HighPriority(1),
	MediumPriority(2),
	LowPriority(3);

	private final int value;

	NodeTier(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
