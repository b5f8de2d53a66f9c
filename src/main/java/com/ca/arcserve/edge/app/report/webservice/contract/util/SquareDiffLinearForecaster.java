/*
 * Fits one least-squares line to a history buffer's finite values and reads it off at the
 * requested dates. isValidBuffer and forecast each call fit, so the buffer is read afresh every
 * time and forecast needs no earlier validity check. fit walks getAllValues twice: first for the
 * count and the means, then for the centred sums.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Forecasts along the straight line that fits the stored values with the least sum of squared
 * differences (ordinary least squares), time measured in days. Values that are not finite are
 * left out of the fit.
 */
public class SquareDiffLinearForecaster implements IForecaster {
	/**
	 * Dividing epoch milliseconds by this gives x in days, so the fitted slope is the change in
	 * value per day.
	 */
	private static final double MILLIS_OF_ONE_DAY = 86400000.0;

	public SquareDiffLinearForecaster() {
	}

	/**
	 * Needs at least two finite values at different times.
	 */
	@Override
	public boolean isValidBuffer(IHistoryDataBuffer buffer) {
		return buffer != null && fit(buffer) != null;
	}

	@Override
	public Map<Date, Double> forecast(IHistoryDataBuffer buffer, List<Date> times) {
		Map<Date, Double> result = new TreeMap<Date, Double>();
		// A null buffer, or one that gives no line, yields an empty map rather than an exception.
		double[] line = buffer == null ? null : fit(buffer);
		if (line == null) {
			return result;
		}
		for (Date time : times) {
			result.put(time, line[0] + line[1] * (time.getTime() / MILLIS_OF_ONE_DAY));
		}
		return result;
	}

	/**
	 * Returns {intercept, slope} of y = intercept + slope * x with x in days since the epoch, or
	 * null when the values do not define a line.
	 */
	private double[] fit(IHistoryDataBuffer buffer) {
		int n = 0;
		double sumX = 0;
		double sumY = 0;
		// The first time is used as the origin to keep the sums small.
		double origin = 0;
		boolean first = true;
		for (Map.Entry<Date, Double> entry : buffer.getAllValues().entrySet()) {
			Double y = entry.getValue();
			if (y == null || y.isNaN() || y.isInfinite()) {
				continue;
			}
			double x = entry.getKey().getTime() / MILLIS_OF_ONE_DAY;
			if (first) {
				origin = x;
				first = false;
			}
			// x is counted from the first finite time, so values near 19000 days become small
			// offsets.
			sumX += x - origin;
			sumY += y.doubleValue();
			n++;
		}
		if (n < 2) {
			return null;
		}
		double meanX = sumX / n;
		double meanY = sumY / n;

		double sxx = 0;
		double sxy = 0;
		for (Map.Entry<Date, Double> entry : buffer.getAllValues().entrySet()) {
			Double y = entry.getValue();
			if (y == null || y.isNaN() || y.isInfinite()) {
				continue;
			}
			double dx = entry.getKey().getTime() / MILLIS_OF_ONE_DAY - origin - meanX;
			sxx += dx * dx;
			sxy += dx * (y.doubleValue() - meanY);
		}
		// Zero when every finite value has the same time, for example two values on one date.
		if (sxx == 0) {
			return null;
		}
		double slope = sxy / sxx;
		// meanX is relative to origin, so origin is added back to place the intercept at day 0.
		// Example: 10 and 14 two days apart give meanX 1, meanY 12, sxx 2, sxy 4 and slope 2.
		double intercept = meanY - slope * (meanX + origin);
		return new double[] { intercept, slope };
	}
}
