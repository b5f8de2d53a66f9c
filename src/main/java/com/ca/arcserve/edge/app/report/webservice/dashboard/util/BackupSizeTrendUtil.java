/*
 * Sorts backup size records into daily history buffers keyed by backup application type, and adds
 * a combined All buffer when the records span more than one type. When an end date is given, it
 * attaches one shared forecaster, but only to buffers whose data reaches that date. Callers get an
 * empty map when there are no records.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard.util;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeAppType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeData;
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

public class BackupSizeTrendUtil {
    /**
     * Null or empty input returns an empty map. Otherwise every record is added with the Add
     * option to its own type's buffer and, when types mix, also to All.
     */
    public static Map<BackupSizeAppType, IHistoryDataBuffer> fillBuffers(List<BackupSizeData> data, Date end) {
        Map<BackupSizeAppType, IHistoryDataBuffer> retval = new HashMap<BackupSizeAppType, IHistoryDataBuffer>();
        if ((null == data) || (data.isEmpty())) {
            return retval;
        }

        // Distinct types are counted first so that the All buffer exists before any record is
        // added.
        Set<BackupSizeAppType> appSet = new HashSet<BackupSizeAppType>();
        for (BackupSizeData d : data) {
            if (appSet.contains(d.getAppType()))
                continue;
            appSet.add(d.getAppType());
        }

        // more than one application type: also keep a combined buffer
        if (appSet.size() > 1) {
            retval.put(BackupSizeAppType.All, new HistoryDailyDataBuffer());
        }

        for (BackupSizeData d : data) {
            if (!retval.containsKey(d.getAppType())) {
                retval.put(d.getAppType(), new HistoryDailyDataBuffer());
            }
            retval.get(d.getAppType()).add(d.getTime(), d.getSizeInMb(), HistoryDataBufferAddOptions.Add);

            if (retval.containsKey(BackupSizeAppType.All)) {
                retval.get(BackupSizeAppType.All).add(d.getTime(), d.getSizeInMb(), HistoryDataBufferAddOptions.Add);
            }
        }

        if (end != null) {
            // A single forecaster instance serves every buffer in the map.
            IForecaster forecaster = ForecasterFactory.createCommonForecaster();

            Iterator<Map.Entry<BackupSizeAppType, IHistoryDataBuffer>> it = retval.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BackupSizeAppType, IHistoryDataBuffer> pair = it.next();
                setForecaster(forecaster, pair.getValue(), end);
            }
        }

        return retval;
    }

    /**
     * A null forecaster clears whatever forecaster the buffer had.
     */
    public static void setForecaster(IForecaster forecaster, IHistoryDataBuffer buffer, Date end) {
        if (buffer == null)
            return;

        if (forecaster == null) {
            buffer.setForecaster(null);
            return;
        }

        // Besides accepting the buffer, the forecaster needs the buffer's last date to be on or
        // after end. For example, data ending the day before end gets no forecaster here and keeps
        // its current one.
        if (forecaster.isValidBuffer(buffer) && buffer.getLastDate().compareTo(end) >= 0) {
            buffer.setForecaster(forecaster);
        }
    }
}
