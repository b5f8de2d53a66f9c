/*
 * Joins an RPS server, by id and name, with a node, by id and name, together with the node's data
 * store name and RPS policy name.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * One row per RPS server and node, with the node's data store and plan. Filled by the DAO.
 */
public class RPSFullInfoBean {
	/**
	 * The ids are plain ints that are 0 until set, so an unset id cannot be told apart from an id
	 * of 0.
	 */
	private int rpsid;
	private int nodeId;
	private String nodeName;
	private String rpsname;
	/**
	 * The data store and policy names are null until set.
	 */
	private String dsName;
	private String rpsPolicyName;

	public int getRpsid() {
		return rpsid;
	}

	public void setRpsid(int rpsid) {
		this.rpsid = rpsid;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getRpsname() {
		return rpsname;
	}

	public void setRpsname(String rpsname) {
		this.rpsname = rpsname;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public String getRpsPolicyName() {
		return rpsPolicyName;
	}

	public void setRpsPolicyName(String rpsPolicyName) {
		this.rpsPolicyName = rpsPolicyName;
	}
}
