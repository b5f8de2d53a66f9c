/*
 * Enum with a single constant, CentralManagement, whose ordinal is 0.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

public enum EdgeApplicationType {
	CentralManagement
}
