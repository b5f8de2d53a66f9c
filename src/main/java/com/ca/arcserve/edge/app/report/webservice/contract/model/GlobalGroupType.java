/*
 * Node group kinds with a bounds-checked lookup from an ordinal back to a constant; inserting or
 * reordering constants would shift every ordinal after the change.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Kinds of node group. The stored procedures get the ordinal, so the order of the constants is
 * part of the contract with them: ALL 0, ASBUAPP 1, ASBUOTHER 2, ASBUCUSTOM 3, EDGEAPP 4,
 * EDGECUSTOM 5, ESX 6, HYPERV 7, HbbuProxy 8, PLAN 9.
 */
public enum GlobalGroupType {
	ALL,
	ASBUAPP,
	ASBUOTHER,
	ASBUCUSTOM,
	EDGEAPP,
	EDGECUSTOM,
	ESX,
	HYPERV,
	HbbuProxy,
	PLAN;

	/**
	 * Returns the type of the given ordinal, or null when it is out of range.
	 */
	public static GlobalGroupType parse(int ordinal) {
		// For example, parse(6) is ESX, while parse(10) and parse(-1) are null.
		GlobalGroupType[] all = values();
		if (ordinal < 0 || ordinal >= all.length) {
			return null;
		}
		return all[ordinal];
	}
}
