/*
 * A string of spaces is not empty here; only null and length zero count.
 */
package com.ca.arcserve.edge.app.base.util;

public class StringUtil {

	public static boolean isEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}
}
