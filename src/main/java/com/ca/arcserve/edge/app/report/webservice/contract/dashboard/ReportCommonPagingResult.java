/*
 * Generic container that returns one page of rows together with the numbers needed to page through
 * the rest.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

/**
 * One page of a report list: the rows, the index of the first row and the count of all rows.
 */
public class ReportCommonPagingResult<T> {
	private int startIndex;
	private int totalCount;
	/**
	 * Null until set and stored by reference; totalCount counts all rows, so it can exceed
	 * data.size().
	 */
	private List<T> data;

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

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
