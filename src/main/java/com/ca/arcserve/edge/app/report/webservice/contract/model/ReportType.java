/*
 * Report types with fixed ids and a lookup from an id back to its type; changing an id would make
 * schedules saved earlier resolve to another report or to null.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * The report types. The id is the report id stored with an e-mail schedule and carried by the
 * report items; the stored procedures use the same numbers.
 */
public enum ReportType {
	Alert(1),
	ApplicationDataTrend(2),
	VolumeTend(3),
	BackupSizeTrend(4),
	CpuUtilization(5),
	MemUtilization(6),
	NetworkUtilization(7),
	NodeStatus(8),
	Archiving(9),
	VirtualizationBackup(10),
	DataDistributionOnMedia(11),
	RPSJobStatusReport(12),
	ManagedCapacityReport(13);

	private final int id;

	ReportType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns null for an unknown id.
	 */
	public static ReportType parseInt(int id) {
		// A linear scan: parseInt(12) gives RPSJobStatusReport, and parseInt(0) or parseInt(14)
		// gives null.
		for (ReportType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
