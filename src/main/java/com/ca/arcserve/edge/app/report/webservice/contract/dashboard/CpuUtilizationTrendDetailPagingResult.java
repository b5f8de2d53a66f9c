package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * One page of CPU utilization details.
 */
public class CpuUtilizationTrendDetailPagingResult extends ReportCommonPagingResult<CpuUtilizationDetails> {
}
