/*
 * Plain mutable pair of an integer value and a name.
 */
package com.ca.arcserve.edge.app.report.schedulers;

public class BaseListProperties {
	public int value;

	public String name;

}
