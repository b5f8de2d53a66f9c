/*
 * Carries one alert row for the alert report: its sender host and node, job and product type, raw
 * and overall event types, job status, acknowledgment, message, subject, and send and update
 * times. It is a plain bean: every field stays zero or null until set, and no setter checks a
 * value or touches another field.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcflash.webservice.edge.email.CommonEmailInformation;
import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import java.util.Date;

public class AlertReportModel {
	private int id;
	private String sendHost;
	private String nodeName;
	private int jobType;
	private CommonEmailInformation.PRODUCT_TYPE productType;
	/**
	 * rawEventType and overAllEventType are set separately, and nothing here derives one from the
	 * other or keeps them consistent.
	 */
	private int rawEventType;
	private ReportJobStatus jobstatus;
	private AlertEventType overAllEventType;
	private String alertMessage;
	/**
	 * This is an int, not a boolean, so any number is accepted; the bean gives no meaning to
	 * particular values.
	 */
	private int isAcknowledge;
	/**
	 * Both Date setters store the given reference, so a caller who later changes that Date changes
	 * what the getter returns.
	 */
	private Date sendTime;
	private Date updateTime;
	private String alertSubject;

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

	public CommonEmailInformation.PRODUCT_TYPE getProductType() {
		return productType;
	}

	public void setProductType(CommonEmailInformation.PRODUCT_TYPE productType) {
		this.productType = productType;
	}

	public int getRawEventType() {
		return rawEventType;
	}

	public void setRawEventType(int rawEventType) {
		this.rawEventType = rawEventType;
	}

	public ReportJobStatus getJobstatus() {
		return jobstatus;
	}

	public void setJobstatus(ReportJobStatus jobstatus) {
		this.jobstatus = jobstatus;
	}

	public AlertEventType getOverAllEventType() {
		return overAllEventType;
	}

	public void setOverAllEventType(AlertEventType overAllEventType) {
		this.overAllEventType = overAllEventType;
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

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getAlertSubject() {
		return alertSubject;
	}

	public void setAlertSubject(String alertSubject) {
		this.alertSubject = alertSubject;
	}
}
