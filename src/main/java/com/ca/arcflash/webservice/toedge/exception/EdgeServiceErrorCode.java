/*
 * Error code constants whose string value equals the constant's own name.
 */
package com.ca.arcflash.webservice.toedge.exception;

public class EdgeServiceErrorCode {
	public static final String Common_Service_General = "Common_Service_General";
}
