/*
 * Adds two alert filters to the shared ReportParameter: an acknowledgment kind and an overall
 * event type. Both start null and are stored as given, with no check against each other.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.AlertAcknowledgeType;

public class AlertReportParameter extends ReportParameter {
	private AlertAcknowledgeType ackType;
	private AlertEventType overAllEventType;

	public AlertAcknowledgeType getAckType() {
		return ackType;
	}

	public void setAckType(AlertAcknowledgeType ackType) {
		this.ackType = ackType;
	}

	public AlertEventType getOverAllEventType() {
		return overAllEventType;
	}

	public void setOverAllEventType(AlertEventType overAllEventType) {
		this.overAllEventType = overAllEventType;
	}
}
