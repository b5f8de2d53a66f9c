/*
 * Turns byte counts into a size string with a binary unit, and millisecond durations into
 * localized hour, minute and second text. For sizes, getScale picks the largest unit not above the
 * value and scales it, and the shared NumberFormat prints the scaled number. For durations,
 * formatDurationSeconds recurses from the largest unit down, using the message bundle held in a
 * static field.
 */
package com.ca.arcserve.edge.app.report.common;

import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessages;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ReportCommonFormatterUtil {

	private static DashboardUIMessages uiMsg = DashboardUIMessageFactory.getUIMessages();
	private static long KB = 1024;
	/**
	 * Unit thresholds are powers of 1024, so MB is 1,048,576 and TB is 1024^4.
	 */
	private static long MB = (long) Math.pow(KB, 2);
	private static long GB = (long) Math.pow(KB, 3);
	private static long TB = (long) Math.pow(KB, 4);
	/**
	 * Returned in place of a size when the byte count is negative or the format is null.
	 */
	private static String parseError = "parseError";
	private static NumberFormat DEFAULT_FORMAT = NumberFormat.getInstance();
	static {

		// The "##0.###" pattern is applied only when the locale's instance is a DecimalFormat. It
		// has no grouping separator and keeps at most three fractional digits.
		if (DEFAULT_FORMAT instanceof DecimalFormat) {
			((DecimalFormat) DEFAULT_FORMAT).applyPattern("##0.###");
		}
	}

	/**
	 * Uses the shared default format, so 1536 bytes gives "1.5 KB".
	 */
	public static String getDataSizeString(long dataInByte) {

		return getDataSizeString(dataInByte, DEFAULT_FORMAT);
	}

	public static String getDataSizeString(long dataInByte, NumberFormat format) {

		if (dataInByte < 0 || format == null) {
			return parseError;
		}
		
		// For example, 1536 is below MB, so getScale returns the scale "KB" and the value
		// 1536/1024 = 1.5.
		ParseResult result = getScale(dataInByte);

		return format.format(result.value) + " " + result.scale;
	}

	private static ParseResult getScale(long bytes) {

		ParseResult result = new ParseResult();

		double dataInByte = bytes;
		// Each check is a strict "less than", so an exact boundary moves up a unit: 1024 bytes
		// becomes "1 KB", not "1024 Byte".
		if (dataInByte < KB) {
			result.scale = "Byte"; //$NON-NLS-1$
			result.value = dataInByte;
		} else if (dataInByte < MB) {
			result.scale = "KB"; //$NON-NLS-1$
			result.value = dataInByte / KB;
		} else if (dataInByte < GB) {
			result.scale = "MB"; //$NON-NLS-1$
			result.value = dataInByte / MB;
		} else if (dataInByte < TB) {
			result.scale = "GB"; //$NON-NLS-1$
			result.value = dataInByte / GB;
		} else {
			result.scale = "TB"; //$NON-NLS-1$
			result.value = dataInByte / TB;
		}
		return result;
	}

	/**
	 * Holds the unit label and the scaled value that getScale returns to getDataSizeString.
	 */
	private static class ParseResult {
		String scale;
		double value;
	}

	/**
	 * Five days in seconds (432,000); durations at or above this become the single "too long"
	 * message.
	 */
	private static Long tooLong = 3600 * 24 * 5L;
	/**
	 * Formats a duration given in milliseconds as localized hours, minutes and seconds.
	 */
	public static String getDurationString(long duration) {

		// Integer division drops the milliseconds, so 1999 ms is treated as 1 second.
		return formatDurationSeconds(duration / 1000, false);
	}

	/**
	 * Builds the duration text recursively; seconds are omitted once hours are shown.
	 */
	private static String formatDurationSeconds(long timeSecond, boolean omitSeconds) {

		String text = ""; //$NON-NLS-1$
		if (timeSecond < 60) { // in 1 min
			// Zero seconds, or seconds hidden under an hour count, yield an empty string, so the
			// caller's text can end with a trailing space.
			if (!omitSeconds && timeSecond > 0) {
				text = uiMsg.seconds((int) timeSecond);
			}
		} else if (timeSecond < 3600) { // less than 1 hours
			// For example, 125 s gives minutes(2) + " " + seconds(5); the omitSeconds flag is
			// passed on unchanged.
			text = uiMsg.minutes((int) (timeSecond / 60)) + " " + formatDurationSeconds(timeSecond % 60, omitSeconds); //$NON-NLS-1$
		} else if (timeSecond < tooLong) { // less than 5 days
			// For example, 3725 s gives hours(1) plus the recursion on 125 s with omitSeconds
			// true, which gives minutes(2) and no seconds part.
			text = uiMsg.hours((int) (timeSecond / 3600)) + " " + formatDurationSeconds(timeSecond % 3600, true); //$NON-NLS-1$
		} else {
			text = uiMsg.toolongtime();
		}
		return text;
	}

}
