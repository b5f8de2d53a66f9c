/*
 * Plain data holder with no logic: each field is set and read through its own accessor pair, with
 * no validation or conversion. Numeric fields start at 0 and the String and Date fields at null
 * until set, so an unset code looks the same as a stored 0.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

import java.util.Date;

/**
 * A row of as_edge_query_alert_message_list.
 */
public class AlertModelInDB {
	private int id;
	private String sendHost;
	private String nodeName;
	/**
	 * Job, product and event types are kept as raw int codes; nothing here checks them against any
	 * enum.
	 */
	private int jobType;
	private int productType;
	private int rawEventType;
	private int jobStatus;
	private int overAllEventType;
	private String alertSubject;
	private String alertMessage;
	/**
	 * Kept as an int, not a boolean; the stored number is returned as given.
	 */
	private int isAcknowledge;
	private Date sendTime;
	private Date updateTime;

	public AlertModelInDB() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSendHost() {
		return sendHost;
	}

	public void setSendHost(String sendHost) {
		this.sendHost = sendHost;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getRawEventType() {
		return rawEventType;
	}

	public void setRawEventType(int rawEventType) {
		this.rawEventType = rawEventType;
	}

	public int getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(int jobStatus) {
		this.jobStatus = jobStatus;
	}

	public int getOverAllEventType() {
		return overAllEventType;
	}

	public void setOverAllEventType(int overAllEventType) {
		this.overAllEventType = overAllEventType;
	}

	public String getAlertSubject() {
		return alertSubject;
	}

	public void setAlertSubject(String alertSubject) {
		this.alertSubject = alertSubject;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public int getIsAcknowledge() {
		return isAcknowledge;
	}

	public void setIsAcknowledge(int isAcknowledge) {
		this.isAcknowledge = isAcknowledge;
	}

	public Date getSendTime() {
		return sendTime;
	}

	/**
	 * Stores the caller's Date itself, not a copy, so later changes to that Date show through
	 * getSendTime.
	 */
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * Same sharing as setSendTime: the given Date object is kept.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
