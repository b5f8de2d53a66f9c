package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * One page of memory utilization details.
 */
public class MemUtilizationTrendDetailPagingResult extends ReportCommonPagingResult<MemUtilizationDetails> {
}
