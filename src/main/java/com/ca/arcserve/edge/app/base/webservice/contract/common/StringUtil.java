/*
 * Treats null and zero-length strings as empty; a string of only spaces is not empty.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

public class StringUtil {

	public static boolean isEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}
}
