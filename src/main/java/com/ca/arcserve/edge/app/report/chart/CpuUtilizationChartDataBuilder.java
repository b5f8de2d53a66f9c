/*
 * Builds the CPU utilization scatter-line chart and its table for the dashboard. getChartData
 * turns the filter into a report parameter and asks CpuUtilizationServiceImpl for the trend window
 * and its rows. loadCpuDataFinished files the daily rows of the current week and the weekly rows
 * of the week before into two history buffers. updateChart then picks one buffer by the view mode,
 * and setCpuDataSeries turns it into chart points, padding gaps with null points and labelling
 * midnights, before createChartSeries wraps them as a single series. The fields viewMode,
 * startDate, endDate, the buffers and the series carry state between these steps and into
 * getChartTableData, which is read at the end of getChartData.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.base.webservice.contract.model.Series;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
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
import com.ca.arcserve.edge.app.report.webservice.dashboard.CpuUtilizationServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DataSizeUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CpuUtilizationChartDataBuilder extends ABaseChartDataBuilder
{
	private static final Logger logger = Logger.getLogger(CpuUtilizationChartDataBuilder.class);
	
	/**
	 * Holds Daily rows whose time falls in [start, end) of the current week; it is read only in
	 * CurrentWeek mode.
	 */
	private IHistoryDataBuffer allCpuDataBuffer1;
	/**
	 * Holds Weekly rows whose time falls in [start, end) of the week before; it is read in every
	 * view mode other than CurrentWeek.
	 */
	private IHistoryDataBuffer allCpuDataBuffer2;
	
	/**
	 * Series built from allCpuDataBuffer1 in CurrentWeek mode, with allCpuDataPoints2 built from
	 * allCpuDataBuffer2 otherwise; both are set to null when the service returns no rows.
	 */
	private CpuDataSeries allCpuDataPoints1;
	private CpuDataSeries allCpuDataPoints2;
	
	/**
	 * Axis bounds chosen by loadCpuDataFinished from viewMode; setCpuDataSeries reads them to pad
	 * the first and last chart points, so they must be set before it runs.
	 */
	private Date startDate;
	private Date endDate;
	
	/**
	 * Taken from the filter on each getChartData call and read by every later step to choose the
	 * buffer, the axis scale and the table source.
	 */
	private WeekViewMode viewMode;
	
	/**
	 * Pairs the points drawn on the chart with the real measurements behind them: chartPoints also
	 * holds null padding points, while dataPoints holds only values that came from the buffer.
	 */
	class CpuDataSeries
	{
		private List<ValuePair<Date, Double>> dataPoints;
		private List<DataPoint> chartPoints; 
		
		public CpuDataSeries()
		{
			chartPoints = new ArrayList<DataPoint>();
		}
		
		public void addValuePair(ValuePair<Date, Double> pair)
		{
			// Created on the first add, so getDataPoints returns null for a series that never
			// received a real value; getChartTableData checks for that.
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
		 * Counts only non-null chart points, so padding and NaN points are excluded;
		 * setCpuDataSeries uses a count of 1 to turn clicking off.
		 */
		public int getNumDataPoints()
		{
			int num = 0;
			
			for (DataPoint dp : chartPoints)
			{
				if (!dp.isNullValue()) num++;
			}
			
			return num;
		}
	}
	
	public CpuUtilizationChartDataBuilder()
	{
		super(ReportType.CpuUtilization, ChartType.ScatterLine);
	}
	
	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData)
	{
		ReportChartData chartData = new ReportChartData();
		
		//get other data based on the filter data
		ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
		viewMode = filterData.getViewMode();
		
		CpuUtilizationServiceImpl cpuUtilizationServiceImpl = new CpuUtilizationServiceImpl();
		
		try
		{
			// The trend entry supplies the time window, and its start and end bound the second
			// query for the actual rows.
			CpuUtilizationDataEntry dataEntry = cpuUtilizationServiceImpl.getCpuUtilizationDataTrendEntry(parameter);
			if (dataEntry == null)
			{
				//if server don't have data, we give a null.
				loadCpuDataFinished(null);
			}
			else
			{
				List<CpuUtilizationData> cpuData = cpuUtilizationServiceImpl.getCpuUtilizationData(parameter, dataEntry.getStartTime(), dataEntry.getEndTime());
				
				loadCpuDataFinished(cpuData);
			}
		}
		catch (EdgeServiceFault e)
		{
			// On a fault, loadCpuDataFinished is not called, so the chart keeps whatever its last
			// update left; the chart XML and the table are still returned below.
			logger.error("Failed to get chart data.", e);
		}

		//get chart data
		chartData.setChartXmlData(chart.getChartData());
		//get table data
		chartData.setChartTableData(getChartTableData());
		
		return chartData;
	}
	
	private void loadCpuDataFinished(List<CpuUtilizationData> cpuData) {
		// With no rows, the chart and the table are cleared.
		if(cpuData == null || cpuData.isEmpty()){
			// Nulling both the buffers and the series makes getChartTableData produce only the
			// header row.
			allCpuDataBuffer1 = allCpuDataBuffer2 = null;
			allCpuDataPoints1 = allCpuDataPoints2 = null;
			chart.update(null);
			return;
		}

		// New buffers on each load, so rows from an earlier call never mix in.
		allCpuDataBuffer1 = new HistoryDataBuffer();
		allCpuDataBuffer2 = new HistoryDataBuffer();
		setCpuUtilizationDataBuffer(allCpuDataBuffer1, allCpuDataBuffer2, cpuData);
		// Last4Week draws the week before; CurrentWeek and any other mode draw the current week.
		// The dates set here feed both the axis and the padding in setCpuDataSeries.
		switch (viewMode)
		{
		case CurrentWeek:
			startDate = DateUtil.startDateOfCurrentWeek();
			endDate = DateUtil.endDateOfCurrentWeek();
			break;
		case Last4Week:
			startDate = DateUtil.startDateOfWeekBefore();
			endDate = DateUtil.endDateOfWeekBefore();
			break;
		default:
			startDate = DateUtil.startDateOfCurrentWeek();
			endDate = DateUtil.endDateOfCurrentWeek();
			break;
		}		
		updateChart(startDate, endDate);
	}
	
	private void updateChart(Date startTime, Date endTime) {
		
		ChartConfig config = chart.getConfig();
		// Null points leave gaps in the line instead of joining their neighbours, which is why
		// setCpuDataSeries inserts null points for missing hours.
		config.setConnectNullData(false);
		config.setRotateLabels(true);
		setAxisDateRange(startTime,endTime);
		
		// New series on each update, so points from the previous call are dropped; the series of
		// the other view stays empty.
		allCpuDataPoints1 = new CpuDataSeries();
		allCpuDataPoints2 = new CpuDataSeries();
		if(viewMode == WeekViewMode.CurrentWeek)
		{
			setCpuDataSeries(allCpuDataPoints1, allCpuDataBuffer1, true, false);
			// Labels stay horizontal in the current-week view, while the week-before view keeps
			// the rotation set above.
			config.setRotateLabels(false);
			if ((allCpuDataBuffer1 == null)) {
				return;
			}
		}
		else{
			setCpuDataSeries(allCpuDataPoints2, allCpuDataBuffer2, false, false);
			if ((allCpuDataBuffer2 == null)) {
				return;
			}			
		}
		chart.update(createChartSeries());
	}
	private ChartSeries createChartSeries(){
		
		ChartSeries chartSeries = new ChartSeries();
		CpuDataSeries ads = null;
		
		if (viewMode == WeekViewMode.CurrentWeek)
			ads = allCpuDataPoints1;
		else
			ads = allCpuDataPoints2;

		if (ads != null) {
			Series s = new Series();
			s.setName(uiConstants.allNodes());
			// The chart has a single series covering all nodes, so it is kept out of the legend.
			s.setIncludeInLegend(false);
			s.setColor(ReportAndChartColor.CPUUtilizateionAllNode.getColor());
			s.setDataPoints(ads.getChartPoints());
			s.setToThick();
			chartSeries.addSeries(s);
		}
		
		return chartSeries;
	}
	
	/**
	 * Splits rows by date type. Daily rows go to buffer1 only if they fall inside the current
	 * week, and Weekly rows go to buffer2 only if they fall inside the week before; rows of any
	 * other type or outside those ranges are dropped. Each range includes its start and excludes
	 * its end, so a Daily row stamped exactly at the current week's end is dropped.
	 */
	private void setCpuUtilizationDataBuffer(IHistoryDataBuffer buffer1, IHistoryDataBuffer buffer2, List<CpuUtilizationData> data)
	{
		//date ranges of the current week and the week before
		Date curStart = DateUtil.startDateOfCurrentWeek();
		Date curEnd = DateUtil.endDateOfCurrentWeek();
		Date lastStart = DateUtil.startDateOfWeekBefore();
		Date lastEnd = DateUtil.endDateOfWeekBefore();
		
		if (data == null || data.isEmpty())
		{
			return;
		}

		for (CpuUtilizationData d : data)
		{
			if(d.getDateType() == DateType.Daily){
	    		if(d.getTime().getTime() >= curStart.getTime() && d.getTime().getTime() < curEnd.getTime()){
	    			buffer1.add(d.getTime(), d.getUsage(), HistoryDataBufferAddOptions.Replace);
	    		}
	    		
	    	} else if(d.getDateType() == DateType.Weekly){
	    		if(d.getTime().getTime() >= lastStart.getTime() && d.getTime().getTime() < lastEnd.getTime()){
	    			buffer2.add(d.getTime(), d.getUsage(), HistoryDataBufferAddOptions.Replace);
	    		}
	    	}
		}
	
	}
	
	public void setAxisDateRange(Date startTime, Date endTime){
		ChartConfig config = chart.getConfig();
		switch (viewMode)
		{
		case CurrentWeek:
			//After setting start and end date, there have 168 points.
			//and to show extra 5 hours blank at end in order to make the right point not be in the scroll bar, so 173 must be the point number: 168 +5 
			//the scollVisibleCount include labels and other points, means the all points should be included in this scale
			config.setScollVisibleCount(173);
			break;
		case Last4Week:
			//set end & start date, 
			//there have only 96 points in order to show extra 5 hours blank at end, must add point number: 96 + 5 = 101
			//the scollVisibleCount include labels and other points, means the all points should be included in this scale
			config.setScollVisibleCount(101);
			break;
		default:
			config.setScollVisibleCount(173);
			break;
		}
	}
	
	/**
	 * Converts the buffered values between the axis dates into chart points for one view: every
	 * hourly value for the current week, or only Saturday values and the end date for the week
	 * before. Null points fill the gaps so that the unconnected line breaks there.
	 */
	private void setCpuDataSeries(CpuDataSeries dataSeries, IHistoryDataBuffer buffer, boolean isCurrentWeek, boolean isSelected) {
		//date ranges of the current week and the week before
		Date curStart = DateUtil.startDateOfCurrentWeek();
		Date curEnd = DateUtil.endDateOfCurrentWeek();
		Date lastStart = DateUtil.startDateOfWeekBefore();
		Date lastEnd = DateUtil.endDateOfWeekBefore();
		Map<Date, Double> cpuChartData = null;
		
		if (buffer == null) {
			return;
		}
		
		if (isCurrentWeek) { //for current week data;
			cpuChartData = buffer.getValue(curStart, curEnd);
			if (cpuChartData == null || cpuChartData.isEmpty()) {
					return;
			}
			
			// Drops boundary entries that getValue returned but that the buffer does not hold
			// itself, so only stored measurements reach the chart.
			if (!buffer.containsTime(curStart) && cpuChartData.containsKey(curStart)) {
				cpuChartData.remove(curStart);
			}
			if (!buffer.containsTime(curEnd) && cpuChartData.containsKey(curEnd)) {
				cpuChartData.remove(curEnd);
			}
		}
		else {//for the week before;
			cpuChartData = buffer.getValue(lastStart, lastEnd);
			if (cpuChartData == null || cpuChartData.isEmpty()) {
				return;
			}
			
			if (!buffer.containsTime(lastStart) && cpuChartData.containsKey(lastStart)) {
				cpuChartData.remove(lastStart);
			}
			if (!buffer.containsTime(lastEnd) && cpuChartData.containsKey(lastEnd)) {
				cpuChartData.remove(lastEnd);
			}
		}
		
		Date prevDate=null;
		Date prevSunday=null;
		Date prevSundayMid=new Date(0);
		boolean bAddStartTime = false;
		boolean bAddEndTime = false;
		boolean bChartDate = true;
		
		// When the map lacks the exact axis start or end, a NaN point is emitted first or last so
		// that the current-week series reaches both axis ends; the week-before view keeps such a
		// point only if it is a Saturday or the end date.
		if(!cpuChartData.containsKey(startDate))
			bAddStartTime = true;
		if(!cpuChartData.containsKey(endDate))
			bAddEndTime = true;
		
		Iterator<Map.Entry<Date, Double>> it = cpuChartData.entrySet().iterator();
		Date cursorDate = startDate;
		Double cursorValue = new Double(Double.NaN);

		// Points come from three sources in order: the synthetic start point, then each map entry
		// in iteration order, then the synthetic end point. bChartDate marks whether the current
		// point is real and belongs in the table.
		while (it.hasNext()||bAddEndTime)
		{
			if(bAddStartTime){
				cursorDate = startDate;
				cursorValue = new Double(Double.NaN);
				bChartDate = false;
				bAddStartTime = false;
			}else if(it.hasNext()){
				Map.Entry<Date, Double> data = it.next();				
				cursorDate = data.getKey();
				cursorValue = data.getValue();
				bChartDate = true;
			}else if(bAddEndTime){
				cursorDate = endDate;
				cursorValue = new Double(Double.NaN);
				bChartDate = false;
				bAddEndTime = false;
			}
			
			DataPoint dp = new DataPoint();
			double value = 0.0D;
			// Anchors are hidden. A NaN value becomes a null point so the line breaks, and real
			// values are clamped at 0 before rounding, so -0.4 is charted as 0.
			dp.setAnchorAlpha(0);
			
			if (cursorValue.isNaN()) {
				value = 0.0D;
				dp.setNullValue(true);
			}
			else {
				value = DataSizeUtil.precision(cursorValue < 0 ? 0 : cursorValue);
				dp.setValue(value);
			}
			
			/**
			 * set dp label depending on isCurrentWeek
			 */
			if (isCurrentWeek) {
				/*
				 * insert new null data if time interval between current and previous value is larger than 1 hour 
				 */
				
				//set label for each day's midnight point, to show the date or there will be no label
				if(cursorDate.getHours() == 0)
				{
					dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(cursorDate));
					dp.setShowLabel(true);
				}
				// For example, a previous point at 10:00 and a current one at 13:00 give null
				// points at 11:00 and 12:00, keeping one point per hour of the week.
				if((prevDate != null) && ((prevDate.getTime() + DateUtil.getMillisecondsOfOneHour()) < cursorDate.getTime()))
				{
					long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneHour();
					long curTime = cursorDate.getTime();
					while (prevTime < curTime)
					{
						Date d = new Date(prevTime);
						DataPoint dpMid = new DataPoint();
						
						if(d.getHours() == 0)
						{
							//set label for each day's midnight point, to show the date or there will be no label
							dpMid.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(d));
							dpMid.setShowLabel(true);
						}
						dpMid.setNullValue(true);
						dataSeries.addChartPoints(dpMid);
						prevTime += DateUtil.getMillisecondsOfOneHour();
					}
				}
				
				prevDate = cursorDate;
				dataSeries.addChartPoints(dp);			

				if(bChartDate)
					dataSeries.addValuePair(new ValuePair<Date, Double>(cursorDate, cursorValue));
				
			} else {
				/*
				 * only Saturday points and the end date are charted;
				 * insert null points for the missing Saturdays between the previous and the current point,
				 * and label each point with the date of the Sunday that starts its week
				 */

				if(!(cursorDate.getDay() == 6 || cursorDate.getTime() == endDate.getTime())) continue;

				// Skipped non-Saturday entries leave prevDate at the last kept point, so the gap
				// runs from that point to this one.
				if((prevDate != null) && ((prevDate.getTime()+DateUtil.getMillisecondsOfOneHour()) < cursorDate.getTime()))
				{
					long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneHour();
					long curTime = cursorDate.getTime();
					// prevSunday is set whenever prevDate is, so it is non-null here; it seeds the
					// last labelled Sunday in case the gap adds no midnight label.
					prevSundayMid = new Date(prevSunday.getTime());
					
					while (prevTime < curTime)
					{
						Date pDate = new Date(prevTime);
						
						if(pDate.getDay() == 0)//skip other days but mid night of every Sunday
						{
							// A Sunday step jumps ahead six days less one hour, so Sunday 00:00
							// moves to Friday 23:00 and the next hourly step reaches Saturday
							// 00:00; the loop thus walks Saturday hours instead of the whole week.
							prevTime += (DateUtil.getMillisecondsOfOneDay() * 6-DateUtil.getMillisecondsOfOneHour());
							pDate = new Date(prevTime);
						}
						
						// Every hourly step that falls on a Saturday adds a null point; only the
						// midnight one carries a label, the date of the Sunday six days earlier.
						if(pDate.getDay() == 6) //prepare every Saturday midnight
						{
							DataPoint dpMid = new DataPoint();
							dpMid.setNullValue(true);
							if(pDate.getHours() == 0)
							{
								Date satDate = pDate;
								prevSundayMid = new Date(satDate.getTime()-DateUtil.getMillisecondsOfOneDay() * 6);
								// Subtracting six 24-hour days across a daylight-saving change
								// lands at 23:00 or 01:00 instead of 00:00, and the hour is read
								// here to undo that.
								int prevSundayHour = prevSundayMid.getHours();
								
								//adjust for a daylight saving shift back to midnight
								if(prevSundayHour == 1)
									prevSundayMid = new Date(prevSundayMid.getTime()-3600000);	
								if(prevSundayHour == 23)
									prevSundayMid = new Date(prevSundayMid.getTime()+3600000);	
								//set label for each sunday's midnight point, to show the date or there will be no label
								dpMid.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(prevSundayMid));
								dpMid.setShowLabel(true);
							}
							dataSeries.addChartPoints(dpMid);

						}
						prevTime += DateUtil.getMillisecondsOfOneHour();
					}
				}
				
				// The end point counts as its own week. Any other point maps to the Sunday
				// midnight six days before its Saturday, so Saturday 14:00 gives Saturday 00:00
				// and then Sunday 00:00.
				if(cursorDate.getTime() == endDate.getTime())
					prevSunday = cursorDate;
				else {
					Date satDate = new Date(cursorDate.getTime()-cursorDate.getHours()*DateUtil.getMillisecondsOfOneHour());				
					prevSunday = new Date(satDate.getTime()-DateUtil.getMillisecondsOfOneDay() * 6);
					int prevSundayHour = prevSunday.getHours();
					
					//adjust for a daylight saving shift back to midnight
					if(prevSundayHour == 1)
						prevSunday = new Date(prevSunday.getTime()-3600000);	
					if(prevSundayHour == 23)
						prevSunday = new Date(prevSunday.getTime()+3600000);	
				}
				
				// The label is skipped when the gap loop has just labelled the same Sunday, so a
				// week's date is not shown twice, and only a midnight point gets one.
				if(prevSunday.getTime() != prevSundayMid.getTime()){
					if(cursorDate.getHours() == 0){
						dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(prevSunday));
						dp.setShowLabel(true);
					}
				}
					
				prevDate = cursorDate;
				//adding to cpdataseries
				
				dataSeries.addChartPoints(dp);
								
				if(bChartDate)
					dataSeries.addValuePair(new ValuePair<Date, Double>(cursorDate, cursorValue));
			}
		}

		// With a single real value there is nothing to connect, so every point is shown normally
		// and clicking is turned off.
		if (dataSeries.getNumDataPoints() == 1)
		{
			for (DataPoint dp : dataSeries.getChartPoints())
			{
				dp.setCanBeClicked(false);
				dp.setToNormalShow();
			}
		}
	}
	
	@Override
	protected ReportTableData getChartTableData()
	{
		ReportTableData chartTableData = new ReportTableData();
		
		String[] cols = new String[3];
		cols[0] = uiConstants.date();
		cols[1] = uiConstants.cpuUsage();
		
		chartTableData.addColumnName(cols);
		
		//Current Week
		if(viewMode == WeekViewMode.CurrentWeek){
		    if (allCpuDataBuffer1 != null)
	        {
		        List<ValuePair<Date, Double>> cpuDatas = allCpuDataPoints1.getDataPoints();
		        
		        if (cpuDatas != null)
		        {
		            for (ValuePair<Date, Double> data : cpuDatas)
		            {
		            	if (data.getValue().isNaN()) continue;
		            	double value = DataSizeUtil.precision(data.getValue() < 0 ? 0 : data.getValue());
		            	cols[0] = DateUtil.formatDateForTooltip(data.getKey());
		                cols[1] = Double.toString(value);
	            	        		                
		                chartTableData.addRow(cols);
		            }
		            
		        }
	        }

		}else { 
	    	// Week-before rows are only the Saturday and end-date values kept by setCpuDataSeries,
	    	// not every buffered weekly row.
	    	if (allCpuDataPoints2 != null)
	        {
		        List<ValuePair<Date, Double>> cpuDatas = allCpuDataPoints2.getDataPoints();
		        
		        if (cpuDatas != null)
		        {
		            for (ValuePair<Date, Double> data : cpuDatas)
		            {
		            	if (data.getValue().isNaN()) continue;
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
