package com.ca.arcserve.edge.app.report.common;

import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessages;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Sizes are scaled to the largest binary unit (1024 based) the value reaches; durations are shown
 * in localized hours, minutes and seconds.
 */
public class ReportCommonFormatterUtil {

	private static DashboardUIMessages uiMsg = DashboardUIMessageFactory.getUIMessages();
	private static long KB = 1024;
	private static long MB = (long) Math.pow(KB, 2);
	private static long GB = (long) Math.pow(KB, 3);
	private static long TB = (long) Math.pow(KB, 4);
	private static String parseError = "parseError";
	/**
	 * Applied only when the default-locale format is a DecimalFormat; otherwise the locale's plain
	 * number format is used as is.
	 */
	private static NumberFormat DEFAULT_FORMAT = NumberFormat.getInstance();
	static {

		if (DEFAULT_FORMAT instanceof DecimalFormat) {
			((DecimalFormat) DEFAULT_FORMAT).applyPattern("##0.###");
		}
	}

	public static String getDataSizeString(long dataInByte) {

		return getDataSizeString(dataInByte, DEFAULT_FORMAT);
	}

	public static String getDataSizeString(long dataInByte, NumberFormat format) {

		// A negative size or a null format returns the literal "parseError" instead of throwing.
		if (dataInByte < 0 || format == null) {
			return parseError;
		}
		
		ParseResult result = getScale(dataInByte);

		String resString = format.format(result.value) + " " + result.scale;
		return resString;
	}

	/**
	 * Picks the unit by threshold, e.g. 1536 bytes gives 1.5 KB; anything at or above TB stays in
	 * TB, so 2048 TB is shown as 2048 TB.
	 */
	private static ParseResult getScale(long bytes) {

		ParseResult r = new ParseResult();

		double dataInByte = bytes;
		if (dataInByte < KB) {
			r.scale = "Byte"; //$NON-NLS-1$
			r.value = dataInByte;
		} else if (dataInByte < MB) {
			r.scale = "KB"; //$NON-NLS-1$
			r.value = dataInByte / KB;
		} else if (dataInByte < GB) {
			r.scale = "MB"; //$NON-NLS-1$
			r.value = dataInByte / MB;
		} else if (dataInByte < TB) {
			r.scale = "GB"; //$NON-NLS-1$
			r.value = dataInByte / GB;
		} else {
			r.scale = "TB"; //$NON-NLS-1$
			r.value = dataInByte / TB;
		}
		return r;
	}

	private static class ParseResult {
		String scale;
		double value;
	}

	/**
	 * Five days in seconds (432000); durations at or above this are shown as the "too long"
	 * message.
	 */
	private static Long tooLong = 3600 * 24 * 5L;
	/**
	 * Formats a duration given in milliseconds as localized hours, minutes and seconds.
	 */
	public static String getDurationString(long duration) {

		// Leftover milliseconds are dropped, so anything under one second gives an empty string.
		return doResursionCalculate(duration / 1000, false);
	}

	/**
	 * Builds the duration text recursively; seconds are omitted once hours are shown.
	 */
	private static String doResursionCalculate(long timeSecond, boolean notSecond) {

		String t = ""; //$NON-NLS-1$
		if (timeSecond < 60) { // in 1 min
			if (!notSecond && timeSecond > 0) {
				t = uiMsg.seconds((int) timeSecond);
			}
		} else if (timeSecond < 3600) { // less than 1 hours
			t = uiMsg.minutes((int) (timeSecond / 60)) + " " + doResursionCalculate(timeSecond % 60, notSecond); //$NON-NLS-1$
		} else if (timeSecond < tooLong) { // less than 5 days
			// Once hours are shown, seconds are suppressed for the rest of the recursion, e.g.
			// 3725 s gives 1 hour 2 minutes. A zero remainder yields an empty string after the
			// space.
			t = uiMsg.hours((int) (timeSecond / 3600)) + " " + doResursionCalculate(timeSecond % 3600, true); //$NON-NLS-1$
		} else {
			t = uiMsg.toolongtime();
		}
		return t;
	}

}
