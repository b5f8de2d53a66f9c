/*
 * Two fixed choices, written by constant name when a filter is saved as XML.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Time range of the CPU, memory and network utilization reports.
 */
public enum WeekViewMode {
	CurrentWeek,
	Last4Week
}
