/*
 * Keys of the volume trend chart's point map, one per line drawn.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * The trend lines of the volume trend chart.
 */
public enum VolumeTrendType {
	UsedSpace,
	FreeSpace
}
