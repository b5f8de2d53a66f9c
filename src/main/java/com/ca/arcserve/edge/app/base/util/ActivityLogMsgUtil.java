/*
 * Resolves job type codes to display names from a properties file loaded once, when the class
 * initialises.
 */
package com.ca.arcserve.edge.app.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Job type names of ActivityLogMsgUtil.properties beside this class, keyed jobType_<code>.
 */
public class ActivityLogMsgUtil {
	private static final Properties jobTypes = load();

	/**
	 * Returns null for a job type without a name.
	 */
	public static String getJobTypeString(int jobType) {
		// The key is built from the code, so 3 looks up "jobType_3", and a negative code works the
		// same way.
		return jobTypes.getProperty("jobType_" + jobType);
	}

	private static Properties load() {
		Properties props = new Properties();
		// The name has no leading slash, so it resolves in this class's package.
		try (InputStream in = ActivityLogMsgUtil.class.getResourceAsStream("ActivityLogMsgUtil.properties")) {
			// Read as UTF-8, not the ISO-8859-1 that Properties.load assumes for a byte stream.
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Makes class initialisation fail, so every later use of the class fails too.
			throw new UncheckedIOException(e);
		}
		return props;
	}
}
