/*
 * Names two distinct appStatus bits, so they combine by adding: 12 (4 + 8) means both
 * applications, and 4 means only EDGE_DISCOVERY_NODE_APPLICATION_SQL.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/**
 * Applications found on a node. Each value is the node's appStatus bit for that application.
 */
public enum DiscoveryApplication {
	EDGE_DISCOVERY_NODE_APPLICATION_SQL(4),
	EDGE_DISCOVERY_NODE_APPLICATION_EXCH(8);

	private final int value;

	private DiscoveryApplication(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
