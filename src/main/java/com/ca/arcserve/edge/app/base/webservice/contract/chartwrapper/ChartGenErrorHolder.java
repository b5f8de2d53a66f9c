/*
 * Collects per-instance error messages keyed by FlashError or DotNetError. isPrerequisiteError
 * reports whether any were set, and getPreRequisiteErrorString lists them.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the reasons a chart image could not be produced on the server.
 */
public class ChartGenErrorHolder {
	public static final int FlashError = 1;
	public static final int DotNetError = 2;

	/** Link to the help topic on chart image generation; set at start from the external links. */
	public static String ChartGenHelpTopic = "";

	// one message per error key, in the order the keys were first set
	private Map<Integer, String> prerequisiteErrors = new LinkedHashMap<Integer, String>();

	public void setPrerequisiteErrorString(int errorKey, String message) {
		// Setting a key again replaces its message but keeps its first position.
		prerequisiteErrors.put(errorKey, message);
	}

	public boolean isPrerequisiteError() {
		return !prerequisiteErrors.isEmpty();
	}

	public List<String> getPreRequisiteErrorString() {
		// Returns a copy, so changing the list leaves the holder untouched.
		return new ArrayList<String>(prerequisiteErrors.values());
	}
}
