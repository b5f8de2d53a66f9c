/*
 * Maps each ReportType to a new instance of its chart builder through one switch. Callers must
 * check for null before using the result.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;

/**
 * Gives the chart builder of a report type. Builders keep the state of one getChartData call in
 * their fields, so every call returns a new builder.
 */
public class ChartDataBuilderFactory {

	/**
	 * Returns null for a null type and for the types without a chart (Alert, Archiving,
	 * BackupSizeTrend).
	 */
	public static IChartDataBuilder getChartDataBuilder(ReportType type) {
		// This test has to stay before the switch, because switching on a null enum throws
		// NullPointerException.
		if (type == null) {
			return null;
		}
		switch (type) {
		case ApplicationDataTrend:
			return new ApplicationDataTrendChartDataBuilder();
		case CpuUtilization:
			return new CpuUtilizationChartDataBuilder();
		case DataDistributionOnMedia:
			return new DataDistributionChartDataBuilder();
		case ManagedCapacityReport:
			return new ManagedCapacityChartDataBuilder();
		case MemUtilization:
			return new MemUtilizationChartDataBuilder();
		case NetworkUtilization:
			return new NetworkUtilizationChartDataBuilder();
		case NodeStatus:
			return new NodeStatusChartDataBuilder();
		case RPSJobStatusReport:
			return new RPSJobStatusCharDatatBuilder();
		case VirtualizationBackup:
			return new VirtualizationBackupChartDataBuilder();
		case VolumeTend:
			return new VolumeTendChartDataBuilder();
		// Any ReportType constant not listed above, including one added to the enum later, lands
		// here and gets null.
		default:
			return null;
		}
	}
}
