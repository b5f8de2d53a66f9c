/*
 * The VM type filter with its row codes, read through getId; there is no reverse lookup.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Virtual machine types: -1 all, 0 VMware, 1 Hyper-V, the codes of the VM rows.
 */
public enum VMType {
	ALL(-1),
	VMWare(0),
	HyperV(1);

	private final int id;

	VMType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
