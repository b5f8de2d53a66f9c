/*
 * Turns backup size kind codes into constants.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Kind of node a backup size belongs to. The value is the appType code in the database; All (-1) asks
 * for every kind.
 */
public enum BackupSizeAppType {
	All(-1),
	BackupServer(1),
	D2D(2);

	private final int value;

	private BackupSizeAppType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static BackupSizeAppType parseInt(int value) {
		// parseInt(-1) returns All, and parseInt(0) returns null because no constant has that
		// code.
		for (BackupSizeAppType t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}
}
