/*
 * Builds a fixed title and description for each report type once, in the private constructor that
 * the static instance field runs, and serves them by type through getReportModel. The map is
 * filled only during construction, and nothing else in the class writes to it. Callers reach the
 * catalogue through getInstance, typed as the abstract ReportModelUtils, and get the chart
 * configuration helper from that base class.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

import java.util.EnumMap;
import java.util.Map;

/**
 * The report models of the back end: one per report type, built when the class loads.
 */
public class BackendReportModelUtils extends ReportModelUtils {
	/**
	 * Created eagerly when the class loads, so the map is complete before getInstance can return
	 * it.
	 */
	private static final BackendReportModelUtils instance = new BackendReportModelUtils();

	/**
	 * Keyed by enum; a type that has no add call in the constructor yields null from
	 * getReportModel.
	 */
	private final Map<ReportType, ReportModel> models = new EnumMap<ReportType, ReportModel>(ReportType.class);

	private BackendReportModelUtils() {
		add(ReportType.Alert, "Alert Report",
				"Alerts raised for the managed nodes.");
		add(ReportType.ApplicationDataTrend, "Application Data Trend Report",
				"Size of the data of each application type over time, with a forecast.");
		add(ReportType.VolumeTend, "Volume Trend Report",
				"Used and free space of the volumes over time, with a forecast.");
		add(ReportType.BackupSizeTrend, "Backup Size Trend Report",
				"Size of the backed up data over time, with a forecast.");
		add(ReportType.CpuUtilization, "CPU Utilization Report",
				"CPU usage of the nodes per hour.");
		add(ReportType.MemUtilization, "Memory Utilization Report",
				"Memory usage of the nodes per hour.");
		add(ReportType.NetworkUtilization, "Network Utilization Report",
				"Network usage of the nodes per hour.");
		add(ReportType.NodeStatus, "Node Backup Status Report",
				"Backup status of the nodes per day.");
		add(ReportType.Archiving, "Archiving Report",
				"Status of the archive jobs of the nodes.");
		add(ReportType.VirtualizationBackup, "Virtual Machine Backup Status Report",
				"Backup status of the virtual machines.");
		add(ReportType.DataDistributionOnMedia, "Data Distribution on Media Report",
				"Raw and compressed data size on each kind of backup media.");
		add(ReportType.RPSJobStatusReport, "Recovery Point Server Job Status Report",
				"Status of the jobs run by the recovery point servers.");
		add(ReportType.ManagedCapacityReport, "Managed Capacity Report",
				"Amount of data protected, against the licensed capacity tiers.");
	}

	public static ReportModelUtils getInstance() {
		return instance;
	}

	/**
	 * A second add for the same type would replace the first model.
	 */
	private void add(ReportType type, String title, String description) {
		models.put(type, new ReportModel(title, description));
	}

	@Override
	public ReportModel getReportModel(ReportType type) {
		if (type == null) {
			return null;
		}
		// Hands out the stored ReportModel itself, so a caller's setTitle changes it for every
		// later caller.
		return models.get(type);
	}
}
