/*
 * Reuses all the storing, querying and forecasting logic of HistoryDataBuffer and only swaps its
 * three bucket hooks for day-sized ones.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.util.Calendar;
import java.util.Date;

/**
 * A history buffer with one value per day: a time is kept at local midnight of its day.
 */
public class HistoryDailyDataBuffer extends HistoryDataBuffer {
	private static final long MILLIS_OF_ONE_DAY = 86400000L;

	public HistoryDailyDataBuffer() {
	}

	@Override
	protected Date toBucket(Date time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	@Override
	protected int getBucketField() {
		return Calendar.DAY_OF_MONTH;
	}

	@Override
	protected long getBucketMillis() {
		return MILLIS_OF_ONE_DAY;
	}
}
