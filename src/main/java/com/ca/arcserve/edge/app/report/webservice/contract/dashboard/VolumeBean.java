/*
 * Holds one volume's sizes and update time, plus a reference to the VolumeDrillinData row that
 * owns it.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * One volume of a node. usedPercentage is a fraction from 0 to 1; father is the owning row.
 */
public class VolumeBean {
	private String volumeName;
	/**
	 * Sizes are long values stored as given; nothing checks that usedSpace plus freeSpace equals
	 * capacity.
	 */
	private long capacity;
	private long usedSpace;
	private long freeSpace;
	private Date updateTime;
	/**
	 * Example: 30 GB used of 120 GB is stored as 0.25, not 25, so multiply by 100 to show a
	 * percentage.
	 */
	private double usedPercentage;
	/**
	 * A reference to the owning row itself, set and returned as given.
	 */
	private VolumeDrillinData father;

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	public long getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(long usedSpace) {
		this.usedSpace = usedSpace;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public double getUsedPercentage() {
		return usedPercentage;
	}

	public void setUsedPercentage(double usedPercentage) {
		this.usedPercentage = usedPercentage;
	}

	public VolumeDrillinData getFather() {
		return father;
	}

	public void setFather(VolumeDrillinData father) {
		this.father = father;
	}
}
