package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * One page of network utilization details.
 */
public class NetworkUtilizationDetailPagingResult extends ReportCommonPagingResult<NetworkUtilizationDetails> {
}
