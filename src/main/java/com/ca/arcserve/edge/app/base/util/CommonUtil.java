/*
 * Central access to the report settings, plus a few file and XML helpers. getSettings loads the
 * properties lazily under the class lock and caches them. getSetting and the folder getters read
 * through it, and DaoUtils takes its database settings from here. The save methods and unmarshal
 * are independent file helpers.
 */
package com.ca.arcserve.edge.app.base.util;

import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * Owns the settings: report.properties from the class path, or the file that the system property
 * report.settings names. The file is read once, on first use.
 */
public class CommonUtil {
	private static final String SETTINGS_PROPERTY = "report.settings";
	private static final String DEFAULT_SETTINGS = "/report.properties";

	/**
	 * Null until the first successful load; guarded by the class lock in getSettings.
	 */
	private static Properties settings;

	/**
	 * The live settings object: a change to it is seen by every later getSetting call.
	 */
	public static synchronized Properties getSettings() {
		if (settings == null) {
			// A failed load throws and leaves this null, so the next call tries again.
			settings = loadSettings();
		}
		return settings;
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getSetting(String key) {
		// Goes through the synchronized getter, so the first call from any thread triggers the
		// load.
		return getSettings().getProperty(key);
	}

	private static Properties loadSettings() {
		Properties props = new Properties();
		String file = System.getProperty(SETTINGS_PROPERTY);
		// A set system property takes precedence and names a file path; the default resource sits
		// at the class path root because of the leading slash.
		try (InputStream in = file != null ? new FileInputStream(file) : CommonUtil.class.getResourceAsStream(DEFAULT_SETTINGS)) {
			// getResourceAsStream returns null when the resource is missing, while FileInputStream
			// throws FileNotFoundException itself.
			if (in == null) {
				throw new IOException("Settings file " + DEFAULT_SETTINGS + " is not on the class path.");
			}
			// Read as UTF-8, so non-ASCII values need no escapes.
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return props;
	}

	/**
	 * The report temp folder (setting report.tempDir), created when it is missing.
	 */
	public static String getReportFileTempDir() {
		String dir = getSetting("report.tempDir");
		// mkdirs also creates missing parent folders and does nothing when the folder already
		// exists.
		new File(dir).mkdirs();
		return dir;
	}

	/**
	 * The folder of the TTF/TTC fonts (setting report.fontDir), null when unset.
	 */
	public static String getSystemFontDir() {
		return getSetting("report.fontDir");
	}

	/**
	 * The configuration folder (setting report.configDir), which holds PricingTier.xml.
	 */
	public static String getConfigurationFolder(EdgeApplicationType appType) {
		return getSetting("report.configDir");
	}

	/**
	 * A registry value, null when absent.
	 */
	public static String getApplicationExtentionKey(String registryKeyPath, String valueName) {
		return WindowsRegistry.getValue(registryKeyPath, valueName);
	}

	/**
	 * Writes the text in UTF-8, replacing the file.
	 */
	public static void saveStringToFile(String content, String filePath) throws IOException {
		// FileOutputStream truncates an existing file first, and the stream is closed even when
		// the write fails.
		try (OutputStream out = new FileOutputStream(filePath)) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Writes the UTF-8 byte order mark and then the text in UTF-8, replacing the file.
	 */
	public static void saveStringToFileWithUTF8BOM(String content, String filePath) throws IOException {
		try (OutputStream out = new FileOutputStream(filePath)) {
			out.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
			out.write(content.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Reads the XML file into an object of the given type with JAXB; the type needs no
	 * XmlRootElement.
	 */
	public static <T> T unmarshal(File file, Class<T> type) throws JAXBException {
		// Builds a new JAXBContext on each call. Unmarshalling by declared type returns a
		// JAXBElement whose getValue is the object, which is why no root annotation is needed.
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(file), type).getValue();
	}
}
