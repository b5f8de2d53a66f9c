package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * A part of a report's content: a chart or a table.
 */
public interface ReportContentItem {
}
