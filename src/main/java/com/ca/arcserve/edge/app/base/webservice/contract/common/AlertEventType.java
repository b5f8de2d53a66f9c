/*
 * Maps the stored alert-type codes to constants and back: getValue gives the declared code and
 * parseInt scans values() for it.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

/**
 * Event type of an alert. All (0) is the "any type" filter of the alert query.
 */
public enum AlertEventType {
	All(0),
	BackUpJob_ForAlert(1),
	RestoreJob_ForAlert(2),
	CopyRecoveryPointJob_ForAlert(3),
	FileCopyJob_ForAlert(4),
	CatalogJob_ForAlert(5),
	Merge_ForAlert(6),
	VCMReplicate_ForAlert(7),
	ReplicationJob_ForAlert(8),
	SRM_ALERT(9),
	DISK_ALERT(10),
	CPM_DISCOVERY_EVENT(11),
	CPM_POLICY_COMMON_FAIL(12),
	AGENT_RPS_UPDTE_AVAILABLE(13),
	VCM_Monitor(14),
	SYNC_ALERT(15),
	UDP_GATEWAY_EVENT(16);

	private final int value;

	private AlertEventType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static AlertEventType parseInt(int value) {
		// Linear scan over the 17 constants. For example, 9 gives SRM_ALERT, and 99 gives null,
		// which callers must handle.
		for (AlertEventType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
