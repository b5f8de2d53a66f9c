/*
 * JAX-WS checked fault carrying an EdgeServiceFaultBean with a code and a message.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

import javax.xml.ws.WebFault;

@WebFault(name = "EdgeServiceFault")
public class EdgeServiceFault extends Exception {
	private static final long serialVersionUID = 1L;

	private EdgeServiceFaultBean faultInfo;

	public EdgeServiceFault(String message, EdgeServiceFaultBean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Uses the message twice, as the exception message and in the bean, so both sides see the same
	 * text.
	 */
	public static EdgeServiceFault getFault(String errorCode, String message) {
		return new EdgeServiceFault(message, new EdgeServiceFaultBean(errorCode, message));
	}

	/**
	 * The accessor JAX-WS reads to serialise the fault detail.
	 */
	public EdgeServiceFaultBean getFaultInfo() {
		return faultInfo;
	}
}
