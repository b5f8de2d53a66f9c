/*
 * Converts sizes to gigabytes at 1024 per step, rounded to two decimals, and formats them as text,
 * with "N/A" for negative values.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard.util;

public class DataSizeUtil {

    private static final double KILO                = 1024;
    private static final Double pointprecision      = 100.0;

    public static double MbToPrecisionGb(double sizeInMb) {
        return DataSizeUtil.precision(sizeInMb / KILO);
    }

    public static double KbToPrecisionGb(double sizeInKb) {
        return DataSizeUtil.precision(sizeInKb / KILO / KILO);
    }

    /**
     * Dividing by the double KILO avoids integer division of the long.
     */
    public static double byteToPrecisionGb(long sizeInByte) {
        return DataSizeUtil.precision(sizeInByte / KILO / KILO / KILO);
    }

    /**
     * Prints the value unrounded, unlike GbToStringWithPrecision.
     */
    public static String GbToString(double sizeInGb) {
        if (sizeInGb < 0) {
            return "N/A";
        } else {
            return Double.toString(sizeInGb);
        }
    }

    public static String GbToStringWithPrecision(double sizeInGB) {
        if (sizeInGB < 0) {
            return "N/A";
        } else {
            return Double.toString(DataSizeUtil.precision(sizeInGB));
        }
    }

    /**
     * Rounds to two decimals. For example, 1000 MB is 0.9765625 GB; times 100 that is 97.65625,
     * Math.round gives 98, and the result is 0.98.
     */
    public static double precision(double size) {
        return Math.round(size * pointprecision) / pointprecision;
    }
}
