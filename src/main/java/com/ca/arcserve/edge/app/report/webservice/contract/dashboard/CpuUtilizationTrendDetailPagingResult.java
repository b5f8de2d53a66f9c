package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

public class CpuUtilizationTrendDetailPagingResult {
	private int startIndex;
	private int totalCount;
	private List<CpuUtilizationDetails> data;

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

	public List<CpuUtilizationDetails> getData() {
		return data;
	}

	public void setData(List<CpuUtilizationDetails> data) {
		this.data = data;
	}
}
