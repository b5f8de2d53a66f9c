/*
 * Identifies a branch by id and name and carries two int codes, appStatus and protectionType, with
 * no decoding or validation.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class BranchInfo {
	/**
	 * The id is 0 until set, and nothing here marks an id as unset.
	 */
	private int id;
	private String name;
	private int appStatus;
	private int protectionType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	public int getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(int protectionType) {
		this.protectionType = protectionType;
	}
}
