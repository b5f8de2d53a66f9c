/*
 * Mutable holder for one network usage sample: a date, a date type, a usage value and a row
 * number, stored by the setters unchecked.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class NicUtilizationDaoData {
	private Date updatedate;
	private int dateType;
	private long usage;
	private long rowNum;

	public Date getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(Date updatedate) {
		this.updatedate = updatedate;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}

	public long getUsage() {
		return usage;
	}

	public void setUsage(long usage) {
		this.usage = usage;
	}

	public long getRowNum() {
		return rowNum;
	}

	public void setRowNum(long rowNum) {
		this.rowNum = rowNum;
	}

	/**
	 * Copies the row; the copy shares the updatedate object.
	 */
	@Override
	public Object clone() {
		// Uses new instead of super.clone, so no Cloneable is needed and no exception arises. A
		// field added to the class must be copied here too, or the copy keeps that field's default
		// value.
		NicUtilizationDaoData copy = new NicUtilizationDaoData();
		copy.updatedate = updatedate;
		copy.dateType = dateType;
		copy.usage = usage;
		copy.rowNum = rowNum;
		return copy;
	}
}
