/*
 * Loads the UI log message table once, when the class initialises, and looks up texts by key.
 */
package com.ca.arcserve.edge.app.base.resources.messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts of MessageReader.properties beside this class.
 */
public class MessageReader {
	/**
	 * Kept for the life of the class, so edits to the file after loading are not seen.
	 */
	private static final Properties cmUILogConsts = load("MessageReader.properties");

	/**
	 * Returns null for an unknown key.
	 */
	public static String getCMUILogConst(String key) {
		return cmUILogConsts.getProperty(key);
	}

	private static Properties load(String name) {
		Properties props = new Properties();
		// The name has no leading slash, so it resolves in this class's package.
		try (InputStream in = MessageReader.class.getResourceAsStream(name)) {
			// Read as UTF-8 rather than the ISO-8859-1 that Properties.load assumes for a byte
			// stream.
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Thrown during static initialisation, this makes the class fail to initialise.
			throw new UncheckedIOException(e);
		}
		return props;
	}
}
