package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Predicts the values of a history buffer at later times.
 */
public interface IForecaster {

	/**
	 * True when the buffer holds enough data for a forecast.
	 */
	boolean isValidBuffer(IHistoryDataBuffer buffer);

	/**
	 * The predicted value at each of the given times, from the buffer's stored values. Empty when
	 * the buffer is not valid.
	 */
	Map<Date, Double> forecast(IHistoryDataBuffer buffer, List<Date> times);
}
