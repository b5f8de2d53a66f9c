/*
 * Serialisable detail of an EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

public class EdgeServiceFaultBean {
	private String errorCode;
	private String message;

	/**
	 * The no-argument constructor and the setters let the XML binding rebuild the bean when a
	 * fault is received.
	 */
	public EdgeServiceFaultBean() {
	}

	public EdgeServiceFaultBean(String errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
