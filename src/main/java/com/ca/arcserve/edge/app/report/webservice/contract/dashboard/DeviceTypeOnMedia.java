/*
 * Pairs each backup destination type with its int code and decodes a code back by scanning the
 * constants.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Backup destination type. The value is the deviceType code in the database; ALL (-1) asks for every type.
 */
public enum DeviceTypeOnMedia {
	ALL(-1),
	Dedupe(0),
	FSD(1),
	Cloud(2),
	Tape(3),
	D2D(4),
	DataStoreDedupe(5);

	private final int value;

	private DeviceTypeOnMedia(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static DeviceTypeOnMedia parseInt(int value) {
		// The scan runs in declaration order, so parseInt(-1) returns ALL and parseInt(3) returns
		// Tape, while a code such as 6 falls through to null.
		for (DeviceTypeOnMedia t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}
}
