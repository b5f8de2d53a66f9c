/*
 * Paging request for the CPU utilization details: a start offset, a page size, a sort column id
 * and a sort direction.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class CpuUtilizationTrendPagingConfig {
	private int startIndex;
	private int count;
	private int sortColumnId;
	/**
	 * The direction is a boxed Boolean, so it can be null as well as true or false, and unboxing a
	 * null value throws NullPointerException.
	 */
	private Boolean asc;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSortColumnId() {
		return sortColumnId;
	}

	public void setSortColumnId(int sortColumnId) {
		this.sortColumnId = sortColumnId;
	}

	public Boolean getAsc() {
		return asc;
	}

	public void setAsc(Boolean asc) {
		this.asc = asc;
	}
}
