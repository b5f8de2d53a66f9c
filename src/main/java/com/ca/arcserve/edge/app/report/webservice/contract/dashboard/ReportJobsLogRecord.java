/*
 * Plain holder of one log entry's values. It converts nothing, so each field holds exactly what
 * the DAO set.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * One job log entry of a node. Filled by the DAO; the columns are the property names.
 */
public class ReportJobsLogRecord {
	/**
	 * A primitive int, so a value that was never set reads as 0.
	 */
	private int severity;
	private Date logTime;
	private String message;
	private String serverHost;
	private String agentHost;
	/**
	 * A long, so the full 64-bit job id range fits.
	 */
	private long jobId;
	/**
	 * Kept as text rather than a number, so it is shown exactly as stored.
	 */
	private String sessionNumber;

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public Date getLogTime() {
		return logTime;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getAgentHost() {
		return agentHost;
	}

	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getSessionNumber() {
		return sessionNumber;
	}

	public void setSessionNumber(String sessionNumber) {
		this.sessionNumber = sessionNumber;
	}
}
