package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * One page of application data trend details.
 */
public class AppTrendDetailPagingResult extends ReportCommonPagingResult<ApplicationDetails> {
}
