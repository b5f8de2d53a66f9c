/*
 * Four protection states; their declaration order fixes ordinal() and the compareTo order.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

public enum NodeProtectionStatus {
	ProtectedSuccessful,
	ProtectedWithWarning,
	ProtectedWithError,
	UnprotectedWithAnyPlan
}
