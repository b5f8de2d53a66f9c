/*
 * Computes day and week boundaries with Calendar, counts whole days between two times and formats
 * dates for the charts. The class holds no fields; each method makes its own Calendar or format
 * object. The week methods all build on startDateOfCurrentWeek and the day tests on
 * precisionToDay, so those two define a day and a week for the rest.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formats of the reports, in the default time zone and locale. Weeks start
 * on Sunday at 00:00; a range end is exclusive.
 */
public class BaseDateUtilInnerImpl {
	private static final int MILLIS_OF_ONE_HOUR = 3600000;
	private static final int MILLIS_OF_ONE_DAY = 86400000;

	/**
	 * Calendar.add carries across month and year ends: January 30 plus 3 days is February 2, and a
	 * negative count moves backwards.
	 */
	public Date addDays(Date d, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	public int getMillisecondsOfOneHour() {
		return MILLIS_OF_ONE_HOUR;
	}

	public int getMillisecondsOfOneDay() {
		return MILLIS_OF_ONE_DAY;
	}

	/**
	 * Midnight at the start of the given time's day.
	 */
	public Date precisionToDay(Date time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Sunday 00:00 of the current week.
	 */
	public Date startDateOfCurrentWeek() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(precisionToDay(new Date()));
		// Calendar.SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7, so a Wednesday (4) moves back 3
		// days; the locale's first day of the week does not affect the result.
		calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
		return calendar.getTime();
	}

	/**
	 * Sunday 00:00 of the next week, the exclusive end of the current week (168 hours).
	 */
	public Date endDateOfCurrentWeek() {
		return addDays(startDateOfCurrentWeek(), 7);
	}

	/**
	 * Sunday 00:00 four weeks before the current week.
	 */
	public Date startDateOfWeekBefore() {
		return addDays(startDateOfCurrentWeek(), -28);
	}

	/**
	 * Sunday 00:00 of the current week, the exclusive end of the four weeks before it.
	 */
	public Date endDateOfWeekBefore() {
		return startDateOfCurrentWeek();
	}

	public boolean isDistanceDivideExactlyBy30Days(Date start, Date cur) {
		// Only the dates count: start January 1 15:00 and cur January 31 09:00 are 30 days apart,
		// so this is true; 0 days apart is also true.
		return daysBetween(start, cur) % 30 == 0;
	}

	public boolean isDistanceDivideExactlyBy7Days(Date start, Date cur) {
		return daysBetween(start, cur) % 7 == 0;
	}

	/**
	 * Whole calendar days from the day of start to the day of cur; a daylight saving shift does
	 * not change the count.
	 */
	private long daysBetween(Date start, Date cur) {
		// Both ends are cut to midnight first, and rounding the quotient absorbs a 23-hour or
		// 25-hour day: 23 hours is 0.96 of a day and rounds to 1.
		long millis = precisionToDay(cur).getTime() - precisionToDay(start).getTime();
		return Math.round((double) millis / MILLIS_OF_ONE_DAY);
	}

	/**
	 * Short date, followed by the short time when the time is not midnight.
	 */
	public String formatDateForTooltip(Date d) {
		if (d == null) {
			return "";
		}
		if (d.getTime() == precisionToDay(d).getTime()) {
			return DateFormat.getDateInstance(DateFormat.SHORT).format(d);
		}
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(d);
	}

	/**
	 * Full name of the day of the week, e.g. "Monday".
	 */
	public String toWeekDayString(Date d) {
		// The day name follows the default locale, so it is English only under an English locale.
		return new SimpleDateFormat("EEEE").format(d);
	}

	/**
	 * Short date and time; "" for null.
	 */
	public String formatDate(Date d) {
		if (d == null) {
			return "";
		}
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(d);
	}
}
