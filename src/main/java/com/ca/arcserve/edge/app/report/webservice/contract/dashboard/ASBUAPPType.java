/*
 * Turns app codes into constants. Every value except None is a distinct power of two, so a mask
 * can be tested with (mask & t.getValue()) != 0.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Application of a backup server's node. Each value is one bit of the server's app-status mask and is also
 * the sub-type of that application's default node group. None (0) means no default group.
 */
public enum ASBUAPPType {
	None(0),
	CLIENT(1),
	SQL(2),
	SHAREPOINT(4),
	EXCHANGE(8),
	ORACLE(16),
	INFORMIX(32),
	SYBASE(64),
	LOTUS_DOMINO(128),
	NAS(256),
	SAP(512);

	private final int value;

	private ASBUAPPType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown value.
	 */
	public static ASBUAPPType parseInt(int value) {
		// Only exact values match, so a mask with two bits set, such as 6 (SQL plus SHAREPOINT),
		// returns null.
		for (ASBUAPPType t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}
}
