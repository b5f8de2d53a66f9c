/*
 * Fault code constants for EdgeServiceFault; each value equals its constant's name.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

public class EdgeServiceErrorCode {
	public static final String Email_SendFailed = "Email_SendFailed";
	public static final String Configuration_FailConnect_CM = "Configuration_FailConnect_CM";
}
