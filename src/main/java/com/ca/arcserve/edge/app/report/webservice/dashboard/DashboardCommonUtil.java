/*
 * Static date helpers for the dashboard: shifting a date by whole days, a fixed day length in
 * milliseconds, and a label for the range from some days ago to today.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IDashboardCommonDao;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DashboardCommonUtil {

    private static IDashboardCommonDao dao = DaoFactory.getDao(IDashboardCommonDao.class);
    /**
     * Equals 86,400,000; a day with a daylight-saving change is an hour shorter or longer than
     * this.
     */
    private final static int MillisecondsOfOneDay = (24 * 3600 * 1000);

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A day of year past either end is rolled into the next or previous year by the lenient
        // Calendar, and the time of day is kept.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        return calendar.getTime();
    }

    public static int getMillisecondsOfOneDay() {
        return MillisecondsOfOneDay;
    }

    public static String getDateRangeString(Integer lastDay) {
    	Date thisDay =  new Date();
        Date timeFrom = addDays(thisDay, -lastDay);
        SimpleDateFormat format = new SimpleDateFormat(DashboardResourceReader.getDateFormat("simpleDateFormat"));
        String fromDayString = format.format(timeFrom);
        String thisDayString = format.format(thisDay);
        // With lastDay 7 the label runs from seven days ago to today, then today's weekday in
        // parentheses; a null lastDay fails on unboxing.
        return fromDayString + " - " + thisDayString + " " + "(" + DateUtil.toWeekDayString(thisDay) + ")";
    }

}
