/*
 * Adjusts report dates with Calendar in the JVM default time zone and locale. It can cut a date
 * down to the whole hour, move weekly dates to Saturday, shift a Saturday by a day depending on
 * its raw-offset-adjusted day, and test whether a date has the current week number.
 */
package com.ca.arcserve.edge.app.report.common;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeConvertUtil {
	public static Date convertToWholeHour(Date srcTime)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(srcTime);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		// Only minutes and seconds are subtracted and milliseconds are kept. For example, 10:47:30
		// minus 2850 s gives 10:00:30 → 10:00:00.
		if(minutes>0 || seconds>0)
			c.add(Calendar.SECOND, 0 - (minutes*60 + seconds));
		return c.getTime();
	}
	public static Date covertToSaturday(Date srcTime, int dateType)
	{
		// Only the weekly date type is moved; any other type returns the input date unchanged.
		if(DateType.parseInt(dateType)==DateType.Weekly)
		{
			Calendar c = Calendar.getInstance();
			c.setTime(srcTime);
			// SATURDAY is 7, so Monday (2) gets an offset of +5 to that week's Saturday. Sunday
			// would get +6, so it is moved back one day to the preceding Saturday instead.
			int weekDayOffset = Calendar.SATURDAY - c.get(Calendar.DAY_OF_WEEK);
			if(weekDayOffset!=0)
			{
				if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				{
					c.add(Calendar.DAY_OF_MONTH, -1);
				}
				else
					c.add(Calendar.DAY_OF_MONTH, weekDayOffset);
			}
			
			return c.getTime();
		}
		
		return srcTime;
	}
	
	public static Date covertToAvaliableTime(Date srcTime)
	{
		Calendar c = Calendar.getInstance();
		Calendar cSrc = Calendar.getInstance();
		cSrc.setTime(srcTime);
		
		// Only a Saturday whose day of month differs from today's is adjusted; all other dates
		// come back as given.
		if(cSrc.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && c.get(Calendar.DAY_OF_MONTH)!=cSrc.get(Calendar.DAY_OF_MONTH))
		{
				{
					TimeZone localTZ = TimeZone.getDefault();
					c.setTime(cSrc.getTime());
					if(localTZ.inDaylightTime(srcTime))
						c.add(Calendar.SECOND, -3600);
					// c becomes the source time minus the zone's raw offset, less one more hour
					// during daylight time. If that lands on Friday the date moves forward a day,
					// and if on Sunday it moves back a day.
					c.add(Calendar.MILLISECOND, 0- localTZ.getRawOffset());
					if(c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
					{
						cSrc.add(Calendar.DAY_OF_MONTH, 1);
					}
					else if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)//for GMT time diff
					{
						cSrc.add(Calendar.DAY_OF_MONTH, -1);
					}
					else
						cSrc.setTime(srcTime);
				}
		}
		return cSrc.getTime();
	}
	
	public static boolean isDailyRecordDate(Date srcTime)
	{
		Calendar c = Calendar.getInstance();
		Calendar cSrc = Calendar.getInstance();
		cSrc.setTime(srcTime);
		// Both calendars are made to start weeks on Sunday so their week numbers are comparable.
		// Only WEEK_OF_YEAR is compared, so the same week number in another year also returns
		// true.
		if(c.getFirstDayOfWeek()!=Calendar.SUNDAY)
			c.setFirstDayOfWeek(Calendar.SUNDAY);
		if(cSrc.getFirstDayOfWeek()!=Calendar.SUNDAY)
			cSrc.setFirstDayOfWeek(Calendar.SUNDAY);
		
		int cWeek = c.get(Calendar.WEEK_OF_YEAR);
		int cSrcWeek = cSrc.get(Calendar.WEEK_OF_YEAR);
		return (cWeek==cSrcWeek);
	}
}
