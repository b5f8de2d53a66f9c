package com.ca.arcserve.edge.app.report.webservice.dashboard;

/**
 * The service as the host sees it. Callers in this project use the implementation class.
 */
public interface IAlertReportService {
}
