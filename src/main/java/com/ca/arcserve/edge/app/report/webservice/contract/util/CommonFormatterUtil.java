/*
 * Turns a byte count into display text: it picks the unit from the magnitude, divides the signed
 * value by that unit and formats the result.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.text.DecimalFormat;

/**
 * Data sizes as the reports show them: scaled to the largest 1024-based unit the value reaches,
 * with up to two decimals, e.g. 1536 gives "1.5 KB".
 */
public class CommonFormatterUtil {
	private static final long KB = 1024L;
	public static final long MB = KB * 1024L;
	public static final long GB = MB * 1024L;
	private static final long TB = GB * 1024L;

	public static String getDataSizeString(long bytes) {
		// The unit is chosen by magnitude, but the division keeps the sign: -2048 gives "-2 KB".
		long size = Math.abs(bytes);
		double value;
		String unit;
		if (size < KB) {
			value = bytes;
			unit = "Bytes";
		} else if (size < MB) {
			value = (double) bytes / KB;
			unit = "KB";
		} else if (size < GB) {
			value = (double) bytes / MB;
			unit = "MB";
		} else if (size < TB) {
			// 1610612736 bytes is 1.5 times GB (1073741824), so it gives "1.5 GB".
			value = (double) bytes / GB;
			unit = "GB";
		} else {
			value = (double) bytes / TB;
			unit = "TB";
		}
		// DecimalFormat is not thread-safe, so each call makes its own.
		return new DecimalFormat("#,##0.##").format(value) + " " + unit;
	}
}
