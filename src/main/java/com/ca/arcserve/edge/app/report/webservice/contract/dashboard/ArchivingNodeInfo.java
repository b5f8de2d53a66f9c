/*
 * One node's archiving summary for the report: branch, node, product id, last archive time,
 * archive size, location, archive date and status. It is a plain bean: fields stay zero or null
 * until set, and no setter checks a value.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

public class ArchivingNodeInfo {
	private int branchId;
	private String branchName;
	private String nodeName;
	/**
	 * productId and status are raw ints stored as given; nothing here maps them to named
	 * constants.
	 */
	private int productId;
	private Date lastArchiveTime;
	/**
	 * This size is in gigabytes as a double, while the backup and application beans use long
	 * megabytes, so the values are not comparable without converting units.
	 */
	private double archiveSizeInGB;
	private String archiveLocation;
	/**
	 * archiveDate is set independently of lastArchiveTime; nothing keeps the two equal or ordered.
	 */
	private Date archiveDate;
	private int status;

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public Date getLastArchiveTime() {
		return lastArchiveTime;
	}

	public void setLastArchiveTime(Date lastArchiveTime) {
		this.lastArchiveTime = lastArchiveTime;
	}

	public double getArchiveSizeInGB() {
		return archiveSizeInGB;
	}

	public void setArchiveSizeInGB(double archiveSizeInGB) {
		this.archiveSizeInGB = archiveSizeInGB;
	}

	public String getArchiveLocation() {
		return archiveLocation;
	}

	public void setArchiveLocation(String archiveLocation) {
		this.archiveLocation = archiveLocation;
	}

	public Date getArchiveDate() {
		return archiveDate;
	}

	public void setArchiveDate(Date archiveDate) {
		this.archiveDate = archiveDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
