/*
 * Holds one point of a single instance's trend series from
 * IAppDataTrendDao.getAppDataTrendNodeData. Its fields match AppDataDaoData one for one, but it is
 * a separate type, so the two cannot stand in for each other where a List of one is declared.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class AppNodeDataDaoData {
	private Date updatetime;
	private short dateType;
	private int categoryID;
	private long size;

	public Date getUpdatetime() {
		return updatetime;
	}

	public short getDateType() {
		return dateType;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public long getSize() {
		return size;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setDateType(short dateType) {
		this.dateType = dateType;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
