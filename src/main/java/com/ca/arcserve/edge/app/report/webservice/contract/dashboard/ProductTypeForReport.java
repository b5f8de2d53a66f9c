/*
 * Maps each protecting product to a code from 0 to 3 and decodes a code back, with a fallback that
 * never returns null.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * The product that protects a node. The value is the protectedBy / product type code in the
 * database.
 */
public enum ProductTypeForReport {
	UNKNOWN(0),
	ARCSERVER(1),
	D2D(2),
	HBBU(3);

	private final int value;

	private ProductTypeForReport(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns UNKNOWN for null or an unknown code, never null.
	 */
	public static ProductTypeForReport parseIntValueToProtectedBy(Integer value) {
		// A null Integer skips the scan and falls through to UNKNOWN; for example, 2 gives D2D,
		// while 5 gives UNKNOWN, as does 0.
		if (value != null) {
			for (ProductTypeForReport t : values()) {
				if (t.value == value.intValue()) {
					return t;
				}
			}
		}
		return UNKNOWN;
	}
}
