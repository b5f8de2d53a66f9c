/*
 * Sorts application size records into daily history buffers, one per application type, and adds a
 * combined All buffer when more than one type appears. When an end date is given, it attaches one
 * shared forecaster to the buffers. needShowLabel is separate: it thins trend-axis labels once the
 * point count grows.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard.util;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DataViewMode;
import com.ca.arcserve.edge.app.report.webservice.contract.util.ForecasterFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.util.HistoryDailyDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.contract.util.HistoryDataBufferAddOptions;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IForecaster;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IHistoryDataBuffer;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppTrendUtil {

    /**
     * This threshold is compared with dataPointsCount, so it counts points, not calendar days.
     */
    private static int TwoMonthDays = 60;

    public static Map<ApplicationType, IHistoryDataBuffer> fillBuffers(List<ApplicationData> data, Date end) {
        Map<ApplicationType, IHistoryDataBuffer> retval = new HashMap<ApplicationType, IHistoryDataBuffer>();
        if ((null == data) || (data.isEmpty())) {
            return retval;
        }

        // A first pass counts the distinct types so that the All buffer exists before the second
        // pass, which feeds every record to it.
        Set<ApplicationType> appSet = new HashSet<ApplicationType>();
        for (ApplicationData d : data) {
            if (appSet.contains(d.getApplicationType()))
                continue;
            appSet.add(d.getApplicationType());
        }

        // more than one application type: also keep a combined buffer
        if (appSet.size() > 1) {
            retval.put(ApplicationType.All, new HistoryDailyDataBuffer());
        }

        for (ApplicationData d : data) {
            if (!retval.containsKey(d.getApplicationType())) {
                retval.put(d.getApplicationType(), new HistoryDailyDataBuffer());
            }
            // When there are several types, each record goes into two buffers: its own type's
            // buffer and All.
            retval.get(d.getApplicationType()).add(d.getTime(), d.getSizeInMb(), HistoryDataBufferAddOptions.Add);

            if (retval.containsKey(ApplicationType.All)) {
                retval.get(ApplicationType.All).add(d.getTime(), d.getSizeInMb(), HistoryDataBufferAddOptions.Add);
            }
        }

        if (end != null) {
            // One forecaster instance is shared by all buffers, All included; when end is null, no
            // forecaster is attached.
            IForecaster forecaster = ForecasterFactory.createCommonForecaster();

            Iterator<Map.Entry<ApplicationType, IHistoryDataBuffer>> it = retval.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ApplicationType, IHistoryDataBuffer> pair = it.next();
                setForecaster(forecaster, pair.getValue(), end);
            }
        }

        return retval;
    }

    /**
     * A null forecaster clears the buffer's forecaster. A non-null one is attached only if it
     * accepts the buffer; otherwise the buffer keeps its current forecaster.
     */
    public static void setForecaster(IForecaster forecaster, IHistoryDataBuffer buffer, Date end) {
        if (buffer == null)
            return;

        if (forecaster == null) {
            buffer.setForecaster(null);
            return;
        }

        if (forecaster.isValidBuffer(buffer)) {
            buffer.setForecaster(forecaster);
        }
    }

    /**
     * Every point is labelled up to 60 points, and for any view mode not handled here. Past that,
     * only points that pass the date check against startDate are labelled: All with 400 points
     * uses the 30-day check, All with 100 uses the 7-day check, and Year with 100 uses the 30-day
     * check.
     */
    public static boolean needShowLabel(Date startDate, Date curDate, DataViewMode.ViewMode viewMode, int dataPointsCount) {
        if (viewMode == DataViewMode.ViewMode.Year) {
            if (dataPointsCount > TwoMonthDays) {
                return DateUtil.isDistanceDivideExactlyBy30Days(startDate, curDate);
            }
        } else if (viewMode == DataViewMode.ViewMode.Custom) {
            if (dataPointsCount > TwoMonthDays) {
                return DateUtil.isDistanceDivideExactlyBy7Days(startDate, curDate);
            }
        } else if (viewMode == DataViewMode.ViewMode.Day) {
            if (dataPointsCount > TwoMonthDays) {
                return DateUtil.isDistanceDivideExactlyBy7Days(startDate, curDate);
            }
        } else if (viewMode == DataViewMode.ViewMode.All) {
            if (dataPointsCount > 365) {
                return DateUtil.isDistanceDivideExactlyBy30Days(startDate, curDate);
            } else if (dataPointsCount > TwoMonthDays) {
                return DateUtil.isDistanceDivideExactlyBy7Days(startDate, curDate);
            }
        }
        return true;
    }
}
