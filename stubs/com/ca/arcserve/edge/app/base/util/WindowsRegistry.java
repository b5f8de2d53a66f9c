// Stands in for the Windows registry: values come from the settings' registry.<key path>@<value name> entries.
package com.ca.arcserve.edge.app.base.util;

public class WindowsRegistry {
	public static final String KEY_NAME_ROOT = "SOFTWARE\\EdgeReport";

	/**
	 * The value of the settings entry registry.<keyPath>@<valueName>, null when absent.
	 */
	public static String getValue(String keyPath, String valueName) {
		return CommonUtil.getSetting("registry." + keyPath + "@" + valueName);
	}
}
