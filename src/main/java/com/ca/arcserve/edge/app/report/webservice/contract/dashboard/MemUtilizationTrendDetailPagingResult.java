package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

public class MemUtilizationTrendDetailPagingResult {
	private int startIndex;
	private int totalCount;
	private List<MemUtilizationDetails> data;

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

	public List<MemUtilizationDetails> getData() {
		return data;
	}

	public void setData(List<MemUtilizationDetails> data) {
		this.data = data;
	}
}
