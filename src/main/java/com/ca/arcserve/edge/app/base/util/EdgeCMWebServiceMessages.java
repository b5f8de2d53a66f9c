/*
 * Loads the message texts once, when the class is initialised, and serves every lookup from that
 * one shared Properties table. Reading through a UTF-8 reader keeps non-Latin text intact.
 */
package com.ca.arcserve.edge.app.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Texts of EdgeCMWebServiceMessages.properties beside this class.
 */
public class EdgeCMWebServiceMessages {
	private static final Properties messages = load();

	/**
	 * Returns null for an unknown key.
	 */
	public static String getResource(String key) {
		return messages.getProperty(key);
	}

	/**
	 * Fills the {n} placeholders of the key's text with java.text.MessageFormat.
	 */
	public static String getMessage(String key, Object[] args) {
		// An unknown key gives a null pattern, which MessageFormat rejects. A single quote in the
		// text must be doubled to appear in the result.
		return MessageFormat.format(messages.getProperty(key), args);
	}

	private static Properties load() {
		Properties props = new Properties();
		try (InputStream in = EdgeCMWebServiceMessages.class.getResourceAsStream("EdgeCMWebServiceMessages.properties")) {
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A read failure here fails class initialisation.
			throw new UncheckedIOException(e);
		}
		return props;
	}
}
