/*
 * Reads a properties file of date format patterns once, when the class is first initialised, and
 * answers every lookup from that table. A failed load leaves the table empty, so every later
 * lookup falls back to the default pattern and logs a warning.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Date format patterns of the reports, by key, from DashboardResourceReader.properties beside
 * this class. Never throws: a missing file or key gives DEFAULT_DATE_FORMAT.
 */
public class DashboardResourceReader {
	private static final Logger logger = Logger.getLogger(DashboardResourceReader.class);
	private static final String FILE = "DashboardResourceReader.properties";
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Filled during class initialisation. load catches IOException and returns whatever it has
	 * read, so a read failure cannot stop the class from loading.
	 */
	private static final Properties formats = load();

	private static Properties load() {
		Properties props = new Properties();
		try (InputStream in = DashboardResourceReader.class.getResourceAsStream(FILE)) {
			if (in == null) {
				logger.error("No " + FILE + " beside " + DashboardResourceReader.class.getName());
			} else {
				// A UTF-8 reader is used because Properties.load on a raw stream decodes as
				// ISO-8859-1.
				props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			logger.error("Cannot read " + FILE, e);
		}
		return props;
	}

	/**
	 * Returns a SimpleDateFormat pattern.
	 */
	public static String getDateFormat(String key) {
		String pattern = formats.getProperty(key);
		if (pattern == null) {
			logger.warn("No date format " + key + ", using " + DEFAULT_DATE_FORMAT);
			return DEFAULT_DATE_FORMAT;
		}
		return pattern;
	}
}
