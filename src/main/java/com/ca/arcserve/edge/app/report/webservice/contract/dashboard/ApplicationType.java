/*
 * Application category codes for the trend, each with a chart color. parseInt turns a stored code
 * back into its constant.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Application category of the application data trend. The value is the category id in the database
 * (All = 0 is the combined series); the color is the chart color (hex, no '#').
 */
public enum ApplicationType {
	All(0, "B3C283"),
	SqlServer(1, "4A90C2"),
	Exchange(2, "E08A3C"),
	SharePoint(3, "7B5EA7"),
	Oracle(4, "C0392B"),
	Informix(5, "16A085"),
	Sybase(6, "8E6C3A"),
	Lotus(7, "D4AC0D"),
	Sap(8, "2C3E50"),
	HyperV(9, "5DADE2"),
	VMWare(10, "58D68D");

	private final int value;
	private final String color;

	private ApplicationType(int value, String color) {
		this.value = value;
		this.color = color;
	}

	public int getValue() {
		return value;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static ApplicationType parseInt(int value) {
		// This is a linear scan over values(). The codes 0 to 10 are unique, so at most one
		// constant matches: parseInt(9) returns HyperV and parseInt(11) returns null.
		for (ApplicationType t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return null;
	}
}
