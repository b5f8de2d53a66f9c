/*
 * Stores values in a sorted map keyed by bucket start, filled through add and read back as ranges,
 * step-sampled series or the whole map. The three protected hooks define a bucket and must be
 * overridden together: toBucket rounds a time down, while getBucketField and getBucketMillis tell
 * the sampler how to step. During step sampling, times after the last stored bucket go in one
 * batch to the forecaster.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A history buffer with one value per hour: a time is kept at the start of its hour, in local
 * time.
 */
public class HistoryDataBuffer implements IHistoryDataBuffer {
	private static final long MILLIS_OF_ONE_HOUR = 3600000L;

	private final TreeMap<Date, Double> values = new TreeMap<Date, Double>();
	private IForecaster forecaster;

	public HistoryDataBuffer() {
	}

	/**
	 * The start of the bucket that holds the given time.
	 */
	protected Date toBucket(Date time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * The Calendar field that steps from one bucket to the next.
	 */
	protected int getBucketField() {
		return Calendar.HOUR_OF_DAY;
	}

	/**
	 * The nominal length of a bucket.
	 */
	protected long getBucketMillis() {
		return MILLIS_OF_ONE_HOUR;
	}

	@Override
	public void add(Date time, double value, HistoryDataBufferAddOptions option) {
		Date key = toBucket(time);
		Double old = values.get(key);
		// Replace, or a null option, overwrites; Add sums only when the bucket already holds a
		// value, so adding 3 and then 4 with Add stores 7.
		if (old != null && option == HistoryDataBufferAddOptions.Add) {
			value += old.doubleValue();
		}
		values.put(key, value);
	}

	@Override
	public Map<Date, Double> getValue(Date start, Date end) {
		if (start.after(end)) {
			return new TreeMap<Date, Double>();
		}
		// Copied into a new map, so the caller can change the result without touching the buffer;
		// start and end are used as given, not rounded to buckets.
		return new TreeMap<Date, Double>(values.subMap(start, true, end, true));
	}

	@Override
	public Map<Date, Double> getValue(Date start, Date end, int stepMillis) {
		TreeMap<Date, Double> result = new TreeMap<Date, Double>();
		Date last = getLastDate();
		if (last == null) {
			return result;
		}

		// Converts the step into whole buckets: a one-day step on this hourly buffer gives 24, and
		// a 20-minute step rounds to 0 and is raised to 1.
		int bucketsPerStep = (int) Math.max(1, Math.round((double) stepMillis / getBucketMillis()));
		boolean forecast = forecaster != null && forecaster.isValidBuffer(this);
		List<Date> forecastTimes = new ArrayList<Date>();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(toBucket(start));
		while (!calendar.getTime().after(end)) {
			Date key = calendar.getTime();
			Double value = values.get(key);
			if (value != null) {
				result.put(key, value);
			} else if (forecast && key.after(last)) {
				forecastTimes.add(key);
			}
			calendar.add(getBucketField(), bucketsPerStep);
		}

		if (!forecastTimes.isEmpty()) {
			result.putAll(forecaster.forecast(this, forecastTimes));
		}
		return result;
	}

	@Override
	public boolean containsTime(Date time) {
		return values.containsKey(toBucket(time));
	}

	@Override
	public void setForecaster(IForecaster forecaster) {
		this.forecaster = forecaster;
	}

	@Override
	public Date getLastDate() {
		if (values.isEmpty()) {
			return null;
		}
		// Returns a copy, because Date is mutable and a change to the returned object would
		// otherwise alter the map's key.
		return new Date(values.lastKey().getTime());
	}

	@Override
	public SortedMap<Date, Double> getAllValues() {
		return Collections.unmodifiableSortedMap(values);
	}
}
