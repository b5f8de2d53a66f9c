package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

public class AppTrendDetailPagingResult {
	private int startIndex;
	private int totalCount;
	private List<ApplicationDetails> data;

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

	public List<ApplicationDetails> getData() {
		return data;
	}

	public void setData(List<ApplicationDetails> data) {
		this.data = data;
	}
}
