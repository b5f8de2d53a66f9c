package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;

/**
 * A time series of values kept in buckets of a fixed length (an hour or a day). Maps returned
 * are new, mutable and in ascending time order.
 */
public interface IHistoryDataBuffer {

	/**
	 * Puts the value into the bucket of the given time.
	 */
	void add(Date time, double value, HistoryDataBufferAddOptions option);

	/**
	 * The stored values whose bucket time lies from start through end, both included.
	 */
	Map<Date, Double> getValue(Date start, Date end);

	/**
	 * One sample every stepMillis (rounded to whole buckets) from the bucket of start through
	 * end: the stored value where there is one, and after the last stored time the forecast of
	 * the buffer's forecaster when it accepts the buffer. Samples without either are left out.
	 */
	Map<Date, Double> getValue(Date start, Date end, int stepMillis);

	/**
	 * True when the bucket of the given time holds a value.
	 */
	boolean containsTime(Date time);

	/**
	 * null removes the forecaster.
	 */
	void setForecaster(IForecaster forecaster);

	/**
	 * The bucket time of the last stored value, or null when the buffer is empty.
	 */
	Date getLastDate();

	/**
	 * All stored values, read-only, in ascending time order.
	 */
	SortedMap<Date, Double> getAllValues();
}
