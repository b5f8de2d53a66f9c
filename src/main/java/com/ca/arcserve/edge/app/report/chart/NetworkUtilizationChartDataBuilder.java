/*
 * Turns network utilization history into a single scatter-line series and a matching date/percent
 * table for a dashboard chart. getChartData fetches the rows through
 * NetworkUtilizationServiceImpl. It sorts them into two history buffers: daily samples for the
 * current week and weekly samples for the earlier range. It then builds chart points for whichever
 * range the view mode selects. The builder is stateful: getChartData sets viewMode, the buffers,
 * the date range and the series in fields, which updateChart, createChartSeries and
 * getChartTableData read afterwards, so these must run in that order on one instance.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.base.webservice.contract.model.Series;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportAndChartColor;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.WeekViewMode;
import com.ca.arcserve.edge.app.report.webservice.contract.util.HistoryDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.contract.util.HistoryDataBufferAddOptions;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IHistoryDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.contract.util.ValuePair;
import com.ca.arcserve.edge.app.report.webservice.dashboard.NetworkUtilizationServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DataSizeUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Feeds the inherited chart with points that sit on an hourly grid, inserting null points wherever
 * hours are missing so that a gap breaks the line.
 */
public class NetworkUtilizationChartDataBuilder extends ABaseChartDataBuilder
{
    private static final Logger logger = Logger.getLogger(NetworkUtilizationChartDataBuilder.class);
    
    // Data points container
    private NetworkDataSeries allNetDataPoints1;
    private NetworkDataSeries allNetDataPoints2;
    
    /**
     * Buffer 1 holds current-week daily samples and buffer 2 holds weekly samples of the earlier
     * range. Both are recreated on every load that has data.
     */
    private IHistoryDataBuffer allNetDataBuffer1;
    private IHistoryDataBuffer allNetDataBuffer2;
    
    private Date startDate; //first date of the displayed range
    private Date endDate;	//last date of the displayed range
    
    private WeekViewMode viewMode; // current week or last 4 weeks
    
    /**
     * Keeps two parallel views of one series: the chart points, which include padding and gap
     * filler, and the value list, which holds only the real samples and feeds the table.
     */
    class NetworkDataSeries
    {
    	/**
    	 * Stays null until the first addValuePair, so getDataPoints can return null when no real
    	 * sample was added; getChartTableData checks for that.
    	 */
    	private List<ValuePair<Date, Double>> dataPoints;
        private List<DataPoint> chartPoints = new ArrayList<DataPoint>();
        
        public NetworkDataSeries()
        {
            
        }
        
        public void addValuePair(ValuePair<Date, Double> pair)
        {
            if (dataPoints == null) 
            {
              dataPoints = new ArrayList<ValuePair<Date, Double>>();
            }
            
            dataPoints.add(pair);
        }
        
        public List<ValuePair<Date, Double>> getDataPoints()
        {
            return dataPoints;
        }
        
        public List<DataPoint> getChartPoints()
        {
        	return chartPoints;
        }
        
        public void addChartPoints(DataPoint dp)
        {
    		chartPoints.add(dp);
        }
        
        /**
         * Counts points carrying a real value, skipping padding and gap fillers. setNetDataSeries
         * uses this to detect a lone sample.
         */
        public int getNumDataPoints()
        {
        	int num = 0;
        	for(DataPoint dp : chartPoints)
        	{
        		if(!dp.isNullValue())
        			num++;
        	}
        	return num;
        }    	
    }
    
	public NetworkUtilizationChartDataBuilder() 
	{
        super(ReportType.NetworkUtilization, ChartType.ScatterLine);
	}
	
	/**
	 * Builds both the chart XML and the table from the same run. If the trend entry is missing the
	 * chart is cleared, and if the service fails only a log entry is written. In either case the
	 * output is whatever state the chart and series fields already hold.
	 */
	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData)
	{
	    ReportChartData chartData = new ReportChartData();

        ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
        viewMode = filterData.getViewMode();

        NetworkUtilizationServiceImpl networkUtilizationServiceImpl = new NetworkUtilizationServiceImpl();
        try
        {
            NetworkUtilizationDataEntry dataEntry = networkUtilizationServiceImpl
                    .getNetworkUtilizationDataTrendEntry(parameter);
            // A null entry means no time span is known to query, so the chart is updated with no
            // series instead of asking for data.
            if (dataEntry == null)
            {
                chart.update(null);
            }

            else
            {
                List<NetworkUtilizationData> networkData = networkUtilizationServiceImpl.getNetworkUtilizationData(parameter, dataEntry
                        .getStartTime(), dataEntry.getEndTime());
                loadNetDataFinished(networkData);
            }
        } catch (EdgeServiceFault e)
        {
            logger.error("Failed to get chart data.", e);
        }

        // Both calls run even after an error, so the caller always receives a ReportChartData,
        // possibly empty.
        chartData.setChartXmlData(chart.getChartData());
        chartData.setChartTableData(this.getChartTableData());

        return chartData;        
	}
	
	/**
	 * Returns before touching any field when the list is null or empty, so the chart is not
	 * updated at all in that case.
	 */
	private void loadNetDataFinished(List<NetworkUtilizationData> netData)
    {
        if (netData == null || netData.isEmpty())
        {
            return;
        }

        allNetDataBuffer1 = new HistoryDataBuffer();
        allNetDataBuffer2 = new HistoryDataBuffer();

        setNetUtilizationDataBuffer(allNetDataBuffer1, allNetDataBuffer2, netData);

        // The chosen startDate and endDate are later used as the padding points of the series and
        // as the Saturday-or-end test in setNetDataSeries.
        switch (viewMode)
        {
            case CurrentWeek:
                startDate = DateUtil.startDateOfCurrentWeek();
                endDate = DateUtil.endDateOfCurrentWeek();
                break;

            // The four-week view uses the earlier range that DateUtil calls the week before, the
            // same range that holds the weekly samples.
            case Last4Week:
            {
                startDate = DateUtil.startDateOfWeekBefore();
                endDate = DateUtil.endDateOfWeekBefore();
                break;
            }
            default:
                {
                    startDate = DateUtil.startDateOfCurrentWeek();
                    endDate = DateUtil.endDateOfCurrentWeek();
                    break;
                }                
        }

        updateChart(startDate, endDate);
    }
	
    /**
     * Routes each row by its date type and time. Daily rows whose time falls in the current week
     * go to buffer1, and weekly rows in the earlier range go to buffer2. Both ranges include their
     * start and exclude their end. Any other row is dropped, and Replace lets a later row
     * overwrite an earlier one at the same time.
     */
    private void setNetUtilizationDataBuffer(IHistoryDataBuffer buffer1, IHistoryDataBuffer buffer2, List<NetworkUtilizationData> data)
    {
        Date curStart = DateUtil.startDateOfCurrentWeek();
        Date curEnd = DateUtil.endDateOfCurrentWeek();

        Date lastStart = DateUtil.startDateOfWeekBefore();
        Date lastEnd = DateUtil.endDateOfWeekBefore();

        if (data == null || data.isEmpty())
            return;

        for (NetworkUtilizationData d : data)
        {
            // The continue only skips the weekly test, which a daily row could not pass anyway.
            if (d.getDateType() == DateType.Daily && d.getTime().getTime() >= curStart.getTime() && d.getTime().getTime() < curEnd.getTime())
            {
                buffer1.add(d.getTime(), d.getUsage(), HistoryDataBufferAddOptions.Replace);
                continue;
            }
            if (d.getDateType() == DateType.Weekly && d.getTime().getTime() >= lastStart.getTime() && d.getTime().getTime() < lastEnd.getTime())
            {
                buffer2.add(d.getTime(), d.getUsage(), HistoryDataBufferAddOptions.Replace);
            }
        }
    }

    /**
     * Builds fresh series objects on every call, so points from an earlier call do not pile up;
     * only the series for the current view mode gets filled.
     */
    private void updateChart(Date startTime, Date endTime)
    {
        ChartConfig config = chart.getConfig();
        config.setConnectNullData(false);
        config.setRotateLabels(true);
        // The date arguments are not used by setAxisDateRange; only viewMode decides the scroll
        // window.
        setAxisDateRange(startTime, endTime);

        allNetDataPoints1 = new NetworkDataSeries();
        allNetDataPoints2 = new NetworkDataSeries();
        // The current week is drawn from the daily buffer with unrotated labels, and every other
        // mode from the weekly buffer with rotated labels.
        if (viewMode == WeekViewMode.CurrentWeek)
        {
            setNetDataSeries(allNetDataPoints1, allNetDataBuffer1, true, false);
            config.setRotateLabels(false);
            if (allNetDataBuffer1 == null)
                return;
        }

        else
        {
            setNetDataSeries(allNetDataPoints2, allNetDataBuffer2, false, false);
            if(allNetDataBuffer2 == null)
                return;
        }
        
        chart.update(createChartSeries());
    }

    /**
     * Walks the buffered values in iteration order and appends chart points for them. It pads the
     * series with null points at the displayed start and end when no sample sits there. Hours with
     * no sample are filled with null points, and the gap filling assumes the map yields ascending
     * times. The isSelected argument is not read.
     */
    private void setNetDataSeries(NetworkDataSeries dataSeries, IHistoryDataBuffer buffer, boolean isCurrentWeek, boolean isSelected)
    {
    	Date prevDate = null;
    	Date prevSunday = null;
    	Date prevSundayMid = new Date(0);
        boolean bAddStartTime = false;
        boolean bAddEndTime = false;
        boolean bChartDate = true;

        Date curStart = DateUtil.startDateOfCurrentWeek();
        Date curEnd = DateUtil.endDateOfCurrentWeek();
        Date lastStart = DateUtil.startDateOfWeekBefore();
        Date lastEnd = DateUtil.endDateOfWeekBefore();

        Map<Date, Double> netChartData = null;
        if (buffer == null)
            return;

        if (isCurrentWeek)
        {
            netChartData = buffer.getValue(curStart, curEnd);
            if (netChartData == null || netChartData.isEmpty())
                return;

            // A boundary key is dropped when the buffer reports no sample at that exact time, so
            // only recorded samples remain in the map.
            if (!buffer.containsTime(curStart) && netChartData.containsKey(curStart))
                netChartData.remove(curStart);

            if (!buffer.containsTime(curEnd) && netChartData.containsKey(curEnd))
                netChartData.remove(curEnd);
        }

        else
        {
            netChartData = buffer.getValue(lastStart, lastEnd);
            if (netChartData == null || netChartData.isEmpty())
                return;

            if (!buffer.containsTime(lastStart) && netChartData.containsKey(lastStart))
                netChartData.remove(lastStart);

            if (!buffer.containsTime(lastEnd) && netChartData.containsKey(lastEnd))
                netChartData.remove(lastEnd);
        }

        // The padding test uses the startDate and endDate fields chosen by view mode, not the
        // window bounds of the branch above.
        if (!netChartData.containsKey(startDate))
            bAddStartTime = true;
        if (!netChartData.containsKey(endDate))
            bAddEndTime = true;

        Iterator<Map.Entry<Date, Double>> it = netChartData.entrySet().iterator();

        // The loop state moves through three phases: the optional start padding, then each map
        // entry, then the optional end padding. bChartDate marks which points are real samples.
        Date cursorDate = startDate;
        Double cursorValue = new Double(Double.NaN);

        // The map is known to be non-empty here, so the first pass always produces a point;
        // bAddEndTime keeps the loop alive for one extra pass after the iterator is exhausted.
        while (it.hasNext() || bAddEndTime)
        {
            if (bAddStartTime)
            {
                cursorDate = startDate;
                cursorValue = new Double(Double.NaN);
                bChartDate = false;
                bAddStartTime = false;
            }

            else if (it.hasNext())
            {
            	Map.Entry<Date, Double> data = it.next();
            	cursorDate = data.getKey();
            	cursorValue = data.getValue();
            	
                bChartDate = true;
            }

            else if (bAddEndTime)
            {
                cursorDate = endDate;
                cursorValue = new Double(Double.NaN);
                bChartDate = false;
                bAddEndTime = false;
            }

            DataPoint dp = new DataPoint();

            double value = 0d;

            // NaN marks padding or a missing sample, which becomes a null chart point with no
            // value.
            if (cursorValue.isNaN())
            {
                value = 0d;
                dp.setNullValue(true);
            }
            else
            {
                // Negative readings are clamped to zero before rounding, so -0.5 is plotted as 0.
                value = DataSizeUtil.precision(cursorValue < 0 ? 0 : cursorValue);
                dp.setValue(value);
            }

            // In the current week every point is kept. In any other mode only points falling on a
            // Saturday, or exactly on endDate, are drawn, and all other entries are skipped
            // without adding a chart point.
            if (isCurrentWeek)
            {
            	//label the first hour of each day with its date
                if (cursorDate.getHours() == 0)
                {
                    dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(cursorDate));
                    dp.setShowLabel(true);
                }

                if (!cursorValue.isNaN())
                {
                    dp.setColor(ReportAndChartColor.NETUtilizationAllNode.getColor());
                    dp.setToNormalHide();
                }

                if (prevDate != null )
                {
                	// Example: with the previous point at 10:00 and this one at 13:00, null points
                	// for 11:00 and 12:00 are inserted first, each labelled with its date if it
                	// falls at midnight.
                	if(prevDate.getTime() + DateUtil.getMillisecondsOfOneHour() < cursorDate.getTime())
                	{
                		long curTime = cursorDate.getTime();
                		for(long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneHour();
                				prevTime < curTime; 
                				prevTime += DateUtil.getMillisecondsOfOneHour())
                		{
                        	Date d = new Date(prevTime);
                        	DataPoint dpMid = new DataPoint();
                            if (d.getHours() == 0)
                            {
                                dpMid.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(d));
                                dpMid.setShowLabel(true);
                            }
                            dpMid.setNullValue(true);
                            
                            dataSeries.addChartPoints(dpMid);
                		}
                	}
                }
                
            	prevDate = cursorDate;
            	
                dataSeries.addChartPoints(dp);
                
                if (bChartDate)  //padded start/end points are not real data, keep them out of the value list
                {
                   dataSeries.addValuePair(new ValuePair<Date,Double>(cursorDate, cursorValue));
                    
                }
            } 
            else if ((cursorDate.getDay() == 6) // if Saturday
                    || (cursorDate.getTime() == endDate.getTime() )) // if last date 
            {
                // This gap filling adds null points only for Saturday hours between two drawn
                // points. Other hours are stepped over one by one, so the weekly view keeps
                // Saturday slots only. prevSunday is non-null here because it is set whenever
                // prevDate is set in this branch.
                if (prevDate != null)
                {
                	if(prevDate.getTime() + DateUtil.getMillisecondsOfOneHour() < cursorDate.getTime())
                	{
                		long curTime = cursorDate.getTime();
                		prevSundayMid = new Date(prevSunday.getTime());
                		for(long prevTime = prevDate.getTime()+ DateUtil.getMillisecondsOfOneHour();
                				prevTime < curTime; 
                				)
                		{
                    		Date pDate = new Date(prevTime);
                    		// From a Sunday, adding six days less one hour lands on the Friday
                    		// hour before the matching Saturday hour. For example, Sunday 00:00
                    		// becomes Friday 23:00, and the next step reaches Saturday 00:00.
                    		if(pDate.getDay() == 0)
                    		{
                    			//skip ahead to the Saturday of this week
                    			prevTime += (DateUtil.getMillisecondsOfOneDay() * 6 - DateUtil.getMillisecondsOfOneHour());
                    			pDate = new Date(prevTime);
                    		}
                    		
                    		if(pDate.getDay() == 6)
                            {
    	                		DataPoint dpMid = new DataPoint();
    	                        dpMid.setNullValue(true);
    	                        if(pDate.getHours() == 0)
    	                        {
    	                            Date satDate = pDate;
    	                            // A Saturday-midnight filler is labelled with the Sunday six
    	                            // days earlier, the first day of that week, and that Sunday is
    	                            // remembered so the next real point can skip a duplicate
    	                            // label.
    	                            prevSundayMid = new Date(satDate.getTime() - DateUtil.getMillisecondsOfOneDay() * 6);
    	
    	                            int prevSundayHour = prevSundayMid.getHours();
    	                            // Subtracting six fixed 24-hour days across a daylight-saving
    	                            // change lands at 01:00 or 23:00 instead of midnight, so the
    	                            // result is moved back onto midnight.
    	                            if (prevSundayHour == 1)
    	                            {
    	                                prevSundayMid = new Date(prevSundayMid.getTime() - 3600000L);
    	                            }
    	
    	                            if (prevSundayHour == 23)
    	                            {
    	                                prevSundayMid = new Date(prevSundayMid.getTime() + 3600000L);
    	                            }
    	                            
    	                            dpMid.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(prevSundayMid));
    	                            dpMid.setShowLabel(true);
                                }
    	                        
                                dataSeries.addChartPoints(dpMid);
                                
                                prevTime += DateUtil.getMillisecondsOfOneHour();
                            }
                            else
                            {
                            	prevTime += DateUtil.getMillisecondsOfOneHour();
                            }
                		}
                	}
                }
                
                // At endDate the label is the end date itself. For a Saturday point it is the
                // Sunday that opened that week.
                if (cursorDate.getTime() == endDate.getTime() ) //if last date
                {
                    prevSunday = cursorDate;
                } 
                else
                {
                	// normalize time to 0:00
                	Date satDate = new Date(cursorDate.getTime() - cursorDate.getHours() * DateUtil.getMillisecondsOfOneHour());
                	
                    // Example: a Saturday 00:00 point gives a midnight six days back, the
                    // preceding Sunday, which is then corrected for daylight-saving shifts like
                    // the filler labels.
                    prevSunday = new Date(satDate.getTime() - DateUtil.getMillisecondsOfOneDay() * 6);

                    int prevSundayHour = prevSunday.getHours();
                    if (prevSundayHour == 1)
                    {
                        prevSunday = new Date(prevSunday.getTime() - 3600000L);
                    }

                    if (prevSundayHour == 23)
                    {
                        prevSunday = new Date(prevSunday.getTime() + 3600000L);
                    }
                }

                // Only midnight points get a label, and it is suppressed when it names the same
                // Sunday that the last gap filling recorded.
                if (prevSunday.getTime() != prevSundayMid.getTime() && cursorDate.getHours() == 0)
                {
                    // show when have gap or the first one
                    dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(prevSunday));
                    dp.setShowLabel(true);
                }
                
                if (!cursorValue.isNaN())
                {
                    dp.setColor(ReportAndChartColor.NETUtilizationAllNode.getColor());
                    dp.setToNormalHide();
                }

                prevDate = cursorDate;
            	
                dataSeries.addChartPoints(dp);
                
                if (bChartDate)
                {
                   dataSeries.addValuePair(new ValuePair<Date,Double>(cursorDate, cursorValue));
                }
                
            }
        }
        
        // Real points are normally drawn with hidden markers. With exactly one real value there is
        // no line to show it, since null data is not connected, so every point is switched to be
        // visible.
        if(dataSeries.getNumDataPoints() == 1)
        {
        	for (DataPoint dp : dataSeries.getChartPoints())
        	{
        		dp.setToNormalShow();
        	}
        }
    }
    
    /**
     * Wraps the series matching the view mode into one unlabelled-in-legend thick series. The
     * series field is null only if updateChart never ran on this instance.
     */
    private ChartSeries createChartSeries()
    {
        ChartSeries chartSeries = new ChartSeries();
        NetworkDataSeries ads = null;
        if (viewMode == WeekViewMode.CurrentWeek)
        {
            ads = allNetDataPoints1;
        }
        
        else
        {
            ads = allNetDataPoints2;
        }
        if (ads != null)
        {
            Series s = new Series();
            s.setName(uiConstants.allNodes());
            s.setIncludeInLegend(false);
            s.setColor(ReportAndChartColor.NETUtilizationAllNode.getColor());
            s.setDataPoints(ads.getChartPoints());
            
            s.setToThick();

            chartSeries.addSeries(s);
        }
        return chartSeries;
    }

    /**
     * Only the number of visible scroll slots changes, chosen by view mode; the date arguments are
     * ignored.
     */
    public void setAxisDateRange(Date startTime, Date endTime)
    {
        ChartConfig config = chart.getConfig();
        switch (viewMode)
        {
            case CurrentWeek:
                config.setScollVisibleCount(173);
                break;
            case Last4Week:
                config.setScollVisibleCount(101);
                break;
            default:
                config.setScollVisibleCount(173);
                break;
        }
    }

	/**
	 * Lists one row per real sample of the series for the current view mode. Padding and gap
	 * fillers never enter the value list, and NaN samples are skipped here, so the table holds
	 * only measured values.
	 */
	@Override
    protected ReportTableData getChartTableData()
    {
        ReportTableData chartTableData = new ReportTableData();
        String[] cols = new String[3];
        cols[0] = uiConstants.date();
        cols[1] = uiConstants.networkUtilizationPercent();
        chartTableData.addColumnName(cols);

        if (viewMode == WeekViewMode.CurrentWeek)
        {
            if (allNetDataBuffer1 != null)
            {
                List<ValuePair<Date, Double>> netDatas = allNetDataPoints1.getDataPoints();
                if (netDatas != null)
                {
                    for (ValuePair<Date, Double> data : netDatas)
                    {
                        // NaN entries can still reach the value list when the buffer itself
                        // returned NaN for a recorded time.
                        if(data.getValue().isNaN())
                            continue;
                        
                        // Values get the same clamp and rounding as the chart points, so the table
                        // matches the plotted numbers.
                        double value = DataSizeUtil.precision(data.getValue() < 0 ? 0 : data.getValue());
                        
                        cols[0] = DateUtil.formatDateForTooltip(data.getKey());
                        cols[1] = Double.toString(value);
                        chartTableData.addRow(cols);
                    }
                }
            }
        }

        else
        {
            if (allNetDataPoints2 != null)
            {
                List<ValuePair<Date, Double>> netDatas = allNetDataPoints2.getDataPoints();
                if (netDatas != null)
                {
                    for (ValuePair<Date, Double> data : netDatas)
                    {
                        if(data.getValue().isNaN())
                            continue;
                        
                        double value = DataSizeUtil.precision(data.getValue() < 0 ? 0 : data.getValue());

                        cols[0] = DateUtil.formatDateForTooltip(data.getKey());
                        cols[1] = Double.toString(value);
                        chartTableData.addRow(cols);
                    }
                }
            }
        }
        return chartTableData;
    }
}
