/*
 * Builds a report table by appending column names and rows, then carries the texts shown around
 * it. As a ReportContentItem it can sit in a report's content next to charts.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a report. addColumnName and addRow copy what they receive, so a caller may refill
 * the same array for every row. Null column names and null cells are skipped: callers pass arrays
 * whose last slots are left empty.
 */
public class ReportTableData implements ReportContentItem {
	private List<String> columnsNames = new ArrayList<String>();
	private List<ReportRowItem> rowList = new ArrayList<ReportRowItem>();
	private String tableDescription;
	private String tableHeading;
	private String filterString;
	private String tablePaging;

	/**
	 * Example: addColumnName("Node", null, "Status") adds two names. Nulls are dropped rather than
	 * stored as "", so a null between names shifts the later names one position left.
	 */
	public void addColumnName(String... names) {
		for (String name : names) {
			if (name != null) {
				columnsNames.add(name);
			}
		}
	}

	public void addColNameList(List<String> names) {
		// Goes through the varargs form so the same null skipping applies; a null list throws
		// NullPointerException at names.size().
		addColumnName(names.toArray(new String[names.size()]));
	}

	/**
	 * Nulls are dropped before addCelltoRowItem, so its null-to-"" step never runs on this path. {
	 * "a", null, "c" } makes the two-cell row "a", "c", and "c" lands in the second column.
	 */
	public void addRow(String[] cells) {
		ReportRowItem row = new ReportRowItem();
		for (String cell : cells) {
			if (cell != null) {
				row.addCelltoRowItem(cell);
			}
		}
		rowList.add(row);
	}

	/**
	 * Adds the given row object itself, keeping its cells exactly as they are.
	 */
	public void addOneRow(ReportRowItem row) {
		rowList.add(row);
	}

	public List<String> getColumnsNames() {
		return columnsNames;
	}

	public void setColumnsNames(List<String> columnsNames) {
		this.columnsNames = columnsNames;
	}

	public List<ReportRowItem> getRowList() {
		return rowList;
	}

	public void setRowList(List<ReportRowItem> rowList) {
		this.rowList = rowList;
	}

	public String getTableDescription() {
		return tableDescription;
	}

	public void setTableDescription(String tableDescription) {
		this.tableDescription = tableDescription;
	}

	public String getTableHeading() {
		return tableHeading;
	}

	public void setTableHeading(String tableHeading) {
		this.tableHeading = tableHeading;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public String getTablePaging() {
		return tablePaging;
	}

	public void setTablePaging(String tablePaging) {
		this.tablePaging = tablePaging;
	}
}
