package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

/**
 * Row type filled from IArchivingDao.queryArchivingNodeInfo. branchID is a long here, while
 * ArchivingDaoNodeStatusReport and ArchivingDaoNodeStatusDetail use int. Copying this value into
 * an int therefore needs an explicit narrowing cast. dataSize is a double, unlike the long sizes in
 * the other rows.
 */
public class ArchivingDaoNodeInfo {
	private int status;
	private String nodeName;
	private String branchName;
	private long branchID;
	private double dataSize;
	private Date lastArchiveTime;
	private String archiveLocation;
	private Date archiveDate;
	private int product;
	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}
	
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchName() {
		return branchName;
	}
	
	public void setBranchID(long branchID) {
		this.branchID = branchID;
	}

	public long getBranchID() {
		return branchID;
	}
	
	public void setDataSize(double dataSize) {
		this.dataSize = dataSize;
	}

	public double getDataSize() {
		return dataSize;
	}

	public void setLastArchiveTime(Date lastArchiveTime) {
		this.lastArchiveTime = lastArchiveTime;
	}

	public Date getLastArchiveTime() {
		return lastArchiveTime;
	}

	public void setArchiveLocation(String archiveLocation) {
		this.archiveLocation = archiveLocation;
	}

	public String getArchiveLocation() {
		return archiveLocation;
	}
	
	public void setArchiveDate(Date archiveDate) {
		this.archiveDate = archiveDate;
	}

	public Date getArchiveDate() {
		return archiveDate;
	}
	
	public void setProduct(int product) {
		this.product = product;
	}

	public int getProduct() {
		return product;
	}	
}
