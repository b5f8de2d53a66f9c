/*
 * Maps each kind of branch parameter to a fixed int code (1, 2 or 3) read through getValue; there
 * is no reverse lookup from the code.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * What BranchParameter.getParameter() holds: one branch id, the id of all branch sites, or a branch group id.
 */
public enum BranchParameterType {
	branch(1),
	allBranchSites(2),
	group(3);

	private final int value;

	private BranchParameterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
