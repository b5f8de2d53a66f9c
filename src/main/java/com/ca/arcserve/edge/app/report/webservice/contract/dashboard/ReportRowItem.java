/*
 * Stores the cells of one row and reads them back by position. Null and missing cells come back as
 * "", so readers need no null checks.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a report table. A row may have fewer cells than the table has columns.
 */
public class ReportRowItem {
	private List<String> rowItem = new ArrayList<String>();

	/**
	 * Appends one cell; a null cell is stored as "".
	 */
	public void addCelltoRowItem(String cell) {
		rowItem.add(cell == null ? "" : cell);
	}

	/**
	 * Returns "" for an index past the last cell.
	 */
	public String getValue(int index) {
		if (index < 0 || index >= rowItem.size()) {
			return "";
		}
		return rowItem.get(index);
	}

	public List<String> getRowItem() {
		return rowItem;
	}

	/**
	 * Replaces the list as given and bypasses the null-to-"" rule, so a list set here may hold
	 * nulls that getValue returns.
	 */
	public void setRowItem(List<String> rowItem) {
		this.rowItem = rowItem;
	}
}
