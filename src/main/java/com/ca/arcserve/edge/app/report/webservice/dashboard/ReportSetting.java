/*
 * Immutable pair of a font name and its encoding. Both fields are final and set only by the
 * constructor, which stores them as given without checks, null included.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

/**
 * PDF font of a locale: an iText built-in font name, or a font file name in the system font
 * folder, with its iText encoding.
 */
public class ReportSetting {
	private final String fontName;
	private final String encoding;

	public ReportSetting(String fontName, String encoding) {
		this.fontName = fontName;
		this.encoding = encoding;
	}

	public String getFontName() {
		return fontName;
	}

	public String getEncoding() {
		return encoding;
	}
}
