/*
 * Plain mutable bean for one node, whose setters store values unchecked.
 * NodeServiceImpl.getNodeListByIDs fills these objects from a query whose column aliases match the
 * property names.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/**
 * A node of as_edge_host.
 */
public class Node {
	private int id;
	private String hostname;
	private int appStatus;
	private int planId;
	/**
	 * Starts at -1, so a Node never given a status already reports that no backup ran.
	 */
	private int lastBackupStatus = -1;

	public Node() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Bit mask of the applications found on the node (see DiscoveryApplication).
	 */
	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	/**
	 * The plan that protects the node; 0 when no plan does.
	 */
	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	/**
	 * JobStatus code of the node's last backup job; -1 (also for a NULL column) when none ran.
	 */
	public int getLastBackupStatus() {
		return lastBackupStatus;
	}

	public void setLastBackupStatus(int lastBackupStatus) {
		this.lastBackupStatus = lastBackupStatus;
	}
}
