/*
 * Static facade whose every method forwards to one date-helper implementation supplied by the
 * report backend factory. Callers such as the trend label logic share the backend's date rules
 * this way without holding an instance.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard.util;

import com.ca.arcserve.edge.app.report.webservice.contract.util.BaseDateUtilInnerImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.ReportBackendCommonClassFactory;

import java.util.Date;

public class DateUtil {
    /**
     * Looked up once, when the class is initialised; a failure in the factory surfaces at that
     * point. The field is assigned only here.
     */
    private static BaseDateUtilInnerImpl impl = ReportBackendCommonClassFactory.getInstance().getDateUtilImplForBackend();

    public static Date addDays(Date d, int days) {
        return impl.addDays(d, days);
    }

    public static int getMillisecondsOfOneHour() {
        return impl.getMillisecondsOfOneHour();
    }

    public static int getMillisecondsOfOneDay() {
        return impl.getMillisecondsOfOneDay();
    }

    public static Date precisionToDay(Date time) {
        return impl.precisionToDay(time);
    }

    public static Date startDateOfCurrentWeek() {
        return impl.startDateOfCurrentWeek();
    }

    public static Date endDateOfCurrentWeek() {
        return impl.endDateOfCurrentWeek();
    }

    public static Date endDateOfWeekBefore() {
        return impl.endDateOfWeekBefore();
    }

    public static Date startDateOfWeekBefore() {
        return impl.startDateOfWeekBefore();
    }

    /**
     * AppTrendUtil.needShowLabel uses this check and the 7-day one to pick which points on a long
     * trend axis get a label.
     */
    public static boolean isDistanceDivideExactlyBy30Days(Date startDate, Date endDate) {
        return impl.isDistanceDivideExactlyBy30Days(startDate, endDate);
    }

    public static boolean isDistanceDivideExactlyBy7Days(Date startDate, Date endDate) {
        return impl.isDistanceDivideExactlyBy7Days(startDate, endDate);
    }

    public static String formatDateForTooltip(Date date) {
        return impl.formatDateForTooltip(date);
    }

    public static String toWeekDayString(Date date) {
        return impl.toWeekDayString(date);
    }

    public static String formatDate(Date date) {
        return impl.formatDate(date);
    }

}
