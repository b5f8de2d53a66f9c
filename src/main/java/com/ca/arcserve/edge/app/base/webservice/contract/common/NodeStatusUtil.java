/*
 * Derives a node's protection status from two Node fields: its plan id, and its last backup status
 * code, which JobStatus.parse turns into a JobStatus.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

import com.ca.arcserve.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeProtectionStatus;

public class NodeStatusUtil {

	/**
	 * A node without a plan is unprotected. Otherwise its last backup status decides, with the
	 * same grouping as the ARCSERVER status codes: successful; cancelled, incomplete or not
	 * attempted is a warning; failed or not-attempt-failed is an error; anything else (no backup
	 * yet, active, idle, waiting, stopped) is unprotected.
	 */
	public static NodeProtectionStatus getNodeProtectionStatus(Node node) {
		// Plan ids of 0 and below both mean no plan.
		if (node.getPlanId() <= 0) {
			return NodeProtectionStatus.UnprotectedWithAnyPlan;
		}
		JobStatus status = JobStatus.parse(node.getLastBackupStatus());
		// An unknown code such as 42 gives null from parse, so the node counts as unprotected.
		if (status == null) {
			return NodeProtectionStatus.UnprotectedWithAnyPlan;
		}
		// Example: plan 5 with status code 4 parses to Incomplete and gives ProtectedWithWarning.
		// Code -1 parses to All and reaches the default.
		switch (status) {
		case Successful:
			return NodeProtectionStatus.ProtectedSuccessful;
		case Cancelled:
		case Incomplete:
		case NotAttempted:
			return NodeProtectionStatus.ProtectedWithWarning;
		case Failed:
		case NotAttemptFailed:
			return NodeProtectionStatus.ProtectedWithError;
		default:
			return NodeProtectionStatus.UnprotectedWithAnyPlan;
		}
	}
}
