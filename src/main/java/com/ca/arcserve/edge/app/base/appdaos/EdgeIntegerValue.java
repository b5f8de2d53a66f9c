/*
 * Works because fillRows calls setValue for a one-column row whose label matches no setter.
 */
package com.ca.arcserve.edge.app.base.appdaos;

/**
 * A row of one integer column, whatever its name.
 */
public class EdgeIntegerValue {
	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
