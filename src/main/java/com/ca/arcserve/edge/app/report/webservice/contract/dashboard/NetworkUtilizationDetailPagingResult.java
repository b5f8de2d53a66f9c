package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

/**
 * One page of network utilization details.
 */
public class NetworkUtilizationDetailPagingResult {
	private int startIndex;
	private int totalCount;
	private List<NetworkUtilizationDetails> data;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<NetworkUtilizationDetails> getData() {
		return data;
	}

	public void setData(List<NetworkUtilizationDetails> data) {
		this.data = data;
	}
}
