/*
 * One activity-log entry handed to IActivityLogService.addLog. The module and severity enums each
 * expose a numeric code through getValue, and the time keeps the caller's Date object, not a copy.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.log;

import java.util.Date;

public class ActivityLog {
	private Module module;
	private Severity severity;
	private String message;
	private Date time;

	public ActivityLog() {
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
