/*
 * Pairs each branch selection kind with its id, read through getId; there is no lookup from an id
 * back to a constant.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Kinds of branch selection. The ids are negative so that they never clash with a branch id,
 * which is positive; the stored procedures use the same numbers.
 */
public enum GlobalBranchType {
	ALL(-1),
	ASBU(-2),
	RPS(-3),
	D2D(-5);

	private final int id;

	GlobalBranchType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
