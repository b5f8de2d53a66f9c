/*
 * Tests single bits of a node's appStatus mask.
 */
package com.ca.arcserve.edge.app.base.common;

import com.ca.arcserve.edge.app.base.webservice.contract.node.DiscoveryApplication;

/**
 * Reads a node's appStatus bit mask: 4 = SQL Server installed, 8 = Exchange installed (the values
 * of DiscoveryApplication). Bit 2 is left to the branch query, which tests appStatus & 2.
 */
public class ApplicationUtil {

	/**
	 * Only the tested bit matters: other bits set in appStatus leave the result unchanged, and 0
	 * yields false.
	 */
	public static boolean isSQLInstalled(int appStatus) {
		return (appStatus & DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_SQL.getValue()) != 0;
	}

	public static boolean isExchangeInstalled(int appStatus) {
		return (appStatus & DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_EXCH.getValue()) != 0;
	}
}
