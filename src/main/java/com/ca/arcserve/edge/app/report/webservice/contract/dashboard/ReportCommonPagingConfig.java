/*
 * Carries the paging and sort request of a report list. It only stores the values and checks none
 * of them.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Paging of a report list. A null asc counts as ascending, a null sort column as none.
 */
public class ReportCommonPagingConfig {
	/**
	 * startIndex and count are not checked, so negative or zero values pass on as given.
	 */
	private int startIndex;
	private int count;
	private String sortColumnName;
	/**
	 * A boxed Boolean, so an unset value (null) can be told apart from an explicit false.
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

	public String getSortColumnName() {
		return sortColumnName;
	}

	public void setSortColumnName(String sortColumnName) {
		this.sortColumnName = sortColumnName;
	}

	public Boolean getAsc() {
		return asc;
	}

	public void setAsc(Boolean asc) {
		this.asc = asc;
	}
}
