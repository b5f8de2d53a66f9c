/*
 * Builds the dashboard's memory-usage scatter-line chart and the table shown under it.
 * getChartData records the view mode and asks MemUtilizationServiceImpl for the trend window and
 * the readings in it. loadMemDataFinished then sorts daily readings of the current week and weekly
 * readings between startDateOfWeekBefore and endDateOfWeekBefore into two history buffers, picks
 * the plotted range and calls updateChart. setMemDataSeries turns the buffer for the active mode
 * into chart points, padding gaps with null points so the x axis keeps an hourly step, and keeps
 * the real readings that getChartTableData lists as rows. The instance fields carry this state
 * between the calls, and getChartTableData reads what getChartData leaves behind.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.base.webservice.contract.model.Series;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationDataEntry;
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
import com.ca.arcserve.edge.app.report.webservice.dashboard.MemUtilizationServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DataSizeUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MemUtilizationChartDataBuilder extends ABaseChartDataBuilder {
	private static final Logger logger = Logger.getLogger(MemUtilizationChartDataBuilder.class);

	/**
	 * The "1" series serves CurrentWeek with hourly points from allMemDataBuffer1; the "2" series
	 * serves every other mode from the Weekly readings in allMemDataBuffer2.
	 */
	private MemDataSeries allMemDataPoints1;
	private MemDataSeries allMemDataPoints2;

	/**
	 * Filled by setMemUtilizationDataBuffer and null until loadMemDataFinished runs;
	 * getChartTableData takes a null allMemDataBuffer1 to mean there is nothing to list.
	 */
	private IHistoryDataBuffer allMemDataBuffer1;
	private IHistoryDataBuffer allMemDataBuffer2;

	/**
	 * Set by loadMemDataFinished from viewMode; setMemDataSeries adds empty points at these two
	 * instants when the data lacks them, so the plotted range always spans them.
	 */
	private Date startDate;
	private Date endDate;

	private WeekViewMode viewMode;

	/**
	 * Holds two views of one series: chartPoints is everything drawn, including null filler
	 * points, and dataPoints holds only the readings that came from the buffer, for the table.
	 */
	class MemDataSeries {
		/**
		 * Stays null until the first addValuePair, so getDataPoints can return null and its
		 * callers check for that.
		 */
		private List<ValuePair<Date, Double>> dataPoints;
		private List<DataPoint> chartPoints = new ArrayList<DataPoint>();

		public MemDataSeries() {
		}

		public void addValuePair(ValuePair<Date, Double> pair) {
			if (dataPoints == null) {
				dataPoints = new ArrayList<ValuePair<Date, Double>>();
			}
			dataPoints.add(pair);
		}

		public List<ValuePair<Date, Double>> getDataPoints() {
			return dataPoints;
		}

		public List<DataPoint> getChartPoints() {
			return chartPoints;
		}

		public void addChartPoints(DataPoint dp) {
			chartPoints.add(dp);
		}

		/**
		 * Counts only points with a value; setMemDataSeries uses a count of 1 to switch every
		 * point to normal-show.
		 */
		public int getNumDataPoints() {
			int num = 0;
			for (DataPoint dp : chartPoints) {
				if (!dp.isNullValue())
					num++;
			}
			return num;
		}
	}

	public MemUtilizationChartDataBuilder() {
		super(ReportType.MemUtilization, ChartType.ScatterLine);
	}

	/**
	 * Runs the whole request; whatever happens, the chart XML and the table are read from the
	 * chart's state at the end.
	 */
	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData) {
		ReportChartData chartData = new ReportChartData();
		ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
		viewMode = filterData.getViewMode();
		MemUtilizationServiceImpl memUtilizationServiceImpl = new MemUtilizationServiceImpl();
		try {
			MemUtilizationDataEntry dataEntry = memUtilizationServiceImpl.getMemUtilizationDataTrendEntry(parameter);
			if (dataEntry == null) {
				// With no trend entry, loadMemDataFinished is skipped, so the buffers keep their
				// previous values (null on a new builder) and the table gets only its header.
				chart.update(null);
			} else {
				List<MemUtilizationData> memData = memUtilizationServiceImpl.getMemUtilizationData(parameter,
						dataEntry.getStartTime(), dataEntry.getEndTime());
				loadMemDataFinished(memData);
			}
		} catch (EdgeServiceFault e) {
			// A service fault is only logged; the method still returns chart XML and a table built
			// from the current state.
			logger.error("Failed to get chart data.", e);
		}
		chartData.setChartXmlData(chart.getChartData());
		chartData.setChartTableData(getChartTableData());
		return chartData;
	}

	private void loadMemDataFinished(List<MemUtilizationData> memData) {
		// No readings leaves the chart as it is and does not set startDate or endDate.
		if (memData == null || memData.isEmpty()) {
			return;
		}

		// Fresh buffers each time, so readings from an earlier call are not mixed in.
		allMemDataBuffer1 = new HistoryDataBuffer();
		allMemDataBuffer2 = new HistoryDataBuffer();
		setMemUtilizationDataBuffer(allMemDataBuffer1, allMemDataBuffer2, memData);

		switch (viewMode) {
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
		// Null points are not bridged, so each gap of filler points breaks the line; this is why a
		// lone reading is switched to a visible marker at the end of setMemDataSeries.
		config.setConnectNullData(false);
		config.setRotateLabels(true);
		setAxisDateRange(startTime, endTime);
		allMemDataPoints1 = new MemDataSeries();
		allMemDataPoints2 = new MemDataSeries();
		if (viewMode == WeekViewMode.CurrentWeek) {
			setMemDataSeries(allMemDataPoints1, allMemDataBuffer1, true, false);
			// Hourly CurrentWeek labels are drawn unrotated; other modes keep the rotation set
			// above.
			config.setRotateLabels(false);
			if (allMemDataBuffer1 == null) {
				return;
			}
		} else {
			setMemDataSeries(allMemDataPoints2, allMemDataBuffer2, false, false);
			if (allMemDataBuffer2 == null) {
				return;
			}
		}
		chart.update(createChartSeries());
	}

	private ChartSeries createChartSeries() {
		ChartSeries chartSeries = new ChartSeries();
		// Only the series of the active mode is drawn, as one thick series named for all nodes and
		// kept out of the legend.
		MemDataSeries ads = null;
		if (viewMode == WeekViewMode.CurrentWeek) {
			ads = allMemDataPoints1;
		} else {
			ads = allMemDataPoints2;
		}
		if (ads != null) {
			Series s = new Series();
			s.setName(uiConstants.allNodes());
			s.setIncludeInLegend(false);
			s.setColor(ReportAndChartColor.MEMUtilizationAllNode.getColor());
			s.setDataPoints(ads.getChartPoints());
			s.setToThick();
			chartSeries.addSeries(s);
		}
		return chartSeries;

	}

	/**
	 * Fills dataSeries from the buffer's values for the current week or the week before. Each
	 * reading becomes a chart point, preceded by null points for missing hours and bracketed by
	 * null points at startDate and endDate when those keys are absent. In the weekly mode only
	 * Saturday readings and endDate are plotted. isSelected is not read.
	 */
	private void setMemDataSeries(MemDataSeries dataSeries, IHistoryDataBuffer buffer, boolean isCurrentWeek,
			boolean isSelected) {
		Date curStart = DateUtil.startDateOfCurrentWeek();
		Date curEnd = DateUtil.endDateOfCurrentWeek();
		Date lastStart = DateUtil.startDateOfWeekBefore();
		Date lastEnd = DateUtil.endDateOfWeekBefore();
		Map<Date, Double> memChartData = null;

		if (buffer == null) {
			return;
		}
		if (isCurrentWeek) {
			memChartData = buffer.getValue(curStart, curEnd);
			if ((memChartData == null) || (memChartData.isEmpty())) {
				return;
			}
			// Drops a boundary key the map holds but the buffer itself does not, so only stored
			// times become points.
			if ((!buffer.containsTime(curStart)) && (memChartData.containsKey(curStart))) {
				memChartData.remove(curStart);
			}
			if ((!buffer.containsTime(curEnd)) && (memChartData.containsKey(curEnd))) {
				memChartData.remove(curEnd);
			}
		} else {
			memChartData = buffer.getValue(lastStart, lastEnd);
			if ((memChartData == null) || (memChartData.isEmpty())) {
				return;
			}
			if ((!buffer.containsTime(lastStart)) && (memChartData.containsKey(lastStart))) {
				memChartData.remove(lastStart);
			}
			if ((!buffer.containsTime(lastEnd)) && (memChartData.containsKey(lastEnd))) {
				memChartData.remove(lastEnd);
			}
		}

		Date prevDate = null;
		Date prevSunday = null;
		Date prevSundayMid = new Date(0L);
		boolean bAddStartTime = false;
		boolean bAddEndTime = false;
		boolean bChartDate = true;
		// The flags make the loop emit a null point at startDate first and at endDate last, each
		// only when the data has no value there.
		if (!memChartData.containsKey(startDate)) {
			bAddStartTime = true;
		}
		if (!memChartData.containsKey(endDate)) {
			bAddEndTime = true;
		}
		Iterator<Map.Entry<Date, Double>> it = memChartData.entrySet().iterator();
		Date cursorDate = startDate;
		Double cursorValue = new Double(Double.NaN);
		// Order of emission: the startDate placeholder, then the map's entries in iteration order,
		// then the endDate placeholder.
		while ((it.hasNext()) || bAddEndTime) {
			if (bAddStartTime) {
				cursorDate = startDate;
				cursorValue = new Double(Double.NaN);
				bChartDate = false;
				bAddStartTime = false;
			} else if (it.hasNext()) {
				Map.Entry<Date, Double> data = it.next();
				cursorDate = data.getKey();
				cursorValue = data.getValue();
				bChartDate = true;
			} else if (bAddEndTime) {
				cursorDate = endDate;
				cursorValue = new Double(Double.NaN);
				bChartDate = false;
				bAddEndTime = false;
			}
			DataPoint dp = new DataPoint();
			double value = 0.0D;
			if (cursorValue.isNaN()) {
				value = 0.0D;
				dp.setNullValue(true);
			} else {
				// Negative readings are clamped to 0 before rounding with DataSizeUtil.precision.
				value = DataSizeUtil.precision(cursorValue.doubleValue() < 0.0D ? 0.0D : cursorValue.doubleValue());
				dp.setValue(value);
			}
			if (isCurrentWeek) {
				if (cursorDate.getHours() == 0) {
					// Only points at hour 0 get a visible date label.
					dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(cursorDate));
					dp.setShowLabel(true);
				}
				if (!cursorValue.isNaN()) {
					dp.setColor(ReportAndChartColor.MEMUtilizationAllNode.getColor());
					dp.setToNormalHide();
				}
				// Fills each gap longer than an hour with hourly null points; for example, a
				// reading at 10:00 after one at 07:00 adds null points at 08:00 and 09:00, and a
				// filler at 00:00 gets the short date label.
				if ((prevDate != null) && (prevDate.getTime() + DateUtil.getMillisecondsOfOneHour() < cursorDate
						.getTime())) {
					long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneHour();
					long curTime = cursorDate.getTime();
					while (prevTime < curTime) {
						Date d = new Date(prevTime);
						DataPoint dpMid = new DataPoint();
						if (d.getHours() == 0) {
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
				// Placeholders are plotted but not added to the table list; a NaN value taken from
				// the buffer is still added, and the table skips it.
				if (bChartDate) {
					dataSeries.addValuePair(new ValuePair(cursorDate, cursorValue));
				}
			} else if ((cursorDate.getDay() == 6) || (cursorDate.getTime() == endDate.getTime())) {
				// weekly view: only Saturday points and the end of the range are plotted
				if ((prevDate != null) && (prevDate.getTime() + DateUtil.getMillisecondsOfOneHour() < cursorDate
						.getTime())) {
					long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneHour();
					long curTime = cursorDate.getTime();
					// Starts from the week-start date of the previous plotted point, so a midnight
					// filler replaces it only when it labels a newer week.
					prevSundayMid = new Date(prevSunday.getTime());
					while (prevTime < curTime) {
						Date pDate = new Date(prevTime);
						// From Sunday at hour h, adding six days less an hour lands on Saturday at
						// h-1, or on Friday 23:00 when h is 0, after which the next hourly step
						// reaches Saturday; hours from Monday to Friday add no points.
						if (pDate.getDay() == 0) {
							// skip ahead from Sunday to the following Saturday
							prevTime += DateUtil.getMillisecondsOfOneDay() * 6 - DateUtil.getMillisecondsOfOneHour();
							pDate = new Date(prevTime);
						}
						// Only Saturday hours become null filler points, keeping 24 slots per week
						// in the weekly chart.
						if (pDate.getDay() == 6) {
							DataPoint dpMid = new DataPoint();
							dpMid.setNullValue(true);
							if (pDate.getHours() == 0) {
								Date satDate = pDate;
								// A midnight Saturday filler is labelled with the date six days
								// earlier; if a daylight-saving change makes that land at 01:00 or
								// 23:00, it is moved by an hour back onto midnight.
								prevSundayMid = new Date(satDate.getTime() - DateUtil.getMillisecondsOfOneDay() * 6);
								int prevSundayHour = prevSundayMid.getHours();
								if (prevSundayHour == 1) {
									prevSundayMid = new Date(prevSundayMid.getTime() - 3600000L);
								}
								if (prevSundayHour == 23) {
									prevSundayMid = new Date(prevSundayMid.getTime() + 3600000L);
								}
								dpMid.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(prevSundayMid));
								dpMid.setShowLabel(true);
							}
							dataSeries.addChartPoints(dpMid);
							prevTime += DateUtil.getMillisecondsOfOneHour();
						} else {
							prevTime += DateUtil.getMillisecondsOfOneHour();
						}
					}
				}
				// endDate is labelled with its own date; other points are labelled with the date
				// six days before their day's start.
				if (cursorDate.getTime() == endDate.getTime()) {
					prevSunday = cursorDate;
				} else {
					// Subtracts only whole hours, giving the start of the point's day to within
					// its minutes.
					Date satDate = new Date(cursorDate.getTime() - cursorDate.getHours()
							* DateUtil.getMillisecondsOfOneHour());
					prevSunday = new Date(satDate.getTime() - DateUtil.getMillisecondsOfOneDay() * 6);

					int prevSundayHour = prevSunday.getHours();
					if (prevSundayHour == 1) {
						prevSunday = new Date(prevSunday.getTime() - 3600000L);
					}
					if (prevSundayHour == 23) {
						prevSunday = new Date(prevSunday.getTime() + 3600000L);
					}
				}
				// A label is shown only at midnight, and only when the filler loop did not already
				// label the same week-start date.
				if ((prevSunday.getTime() != prevSundayMid.getTime()) && (cursorDate.getHours() == 0)) {
					dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(prevSunday));
					dp.setShowLabel(true);
				}
				if (!cursorValue.isNaN()) {
					dp.setColor(ReportAndChartColor.MEMUtilizationAllNode.getColor());
					dp.setToNormalHide();
				}
				prevDate = cursorDate;
				dataSeries.addChartPoints(dp);
				if (bChartDate) {
					dataSeries.addValuePair(new ValuePair(cursorDate, cursorValue));
				}
			}
		}
		// With exactly one real value and no line to draw, all points switch to normal-show so the
		// single reading stays visible.
		if (dataSeries.getNumDataPoints() == 1) {
			for (DataPoint dp : dataSeries.getChartPoints()) {
				dp.setToNormalShow();
			}
		}
	}

	/**
	 * Sends Daily readings in [curStart, curEnd) to buffer1 and Weekly readings in [lastStart,
	 * lastEnd) to buffer2, each with the Replace option; a reading at exactly curEnd or lastEnd,
	 * or of any other type, is dropped.
	 */
	private void setMemUtilizationDataBuffer(IHistoryDataBuffer buffer1, IHistoryDataBuffer buffer2,
			List<MemUtilizationData> data) {
		Date curStart = DateUtil.startDateOfCurrentWeek();
		Date curEnd = DateUtil.endDateOfCurrentWeek();
		Date lastStart = DateUtil.startDateOfWeekBefore();
		Date lastEnd = DateUtil.endDateOfWeekBefore();
		if ((data == null) || (data.isEmpty())) {
			return;
		}
		for (MemUtilizationData d : data) {
			if ((d.getDateType() == DateType.Daily) && (d.getTime().getTime() >= curStart.getTime())
					&& (d.getTime().getTime() < curEnd.getTime())) {
				buffer1.add(d.getTime(), d.getUsage(), HistoryDataBufferAddOptions.Replace);
			} else if ((d.getDateType() == DateType.Weekly) && (d.getTime().getTime() >= lastStart.getTime())
					&& (d.getTime().getTime() < lastEnd.getTime())) {
				buffer2.add(d.getTime(), d.getUsage(), HistoryDataBufferAddOptions.Replace);
			}
		}
	}

	/**
	 * Only the visible scroll count is set, chosen by viewMode: 173 for CurrentWeek and for any
	 * mode without its own case, 101 for Last4Week.
	 */
	public void setAxisDateRange(Date startTime, Date endTime) {
		ChartConfig config = chart.getConfig();
		switch (viewMode) {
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
	 * Lists one row per real reading of the active series, with the time formatted as in tooltips
	 * and the usage clamped and rounded as on the chart.
	 */
	@Override
	protected ReportTableData getChartTableData() {
		ReportTableData chartTableData = new ReportTableData();
		// The same three-slot array is used for the header and then refilled and passed to addRow
		// for every row; only the first two slots are filled.
		String[] cols = new String[3];
		cols[0] = uiConstants.date();
		cols[1] = uiConstants.memUsage();
		chartTableData.addColumnName(cols);

		if (viewMode == WeekViewMode.CurrentWeek) {
			if (allMemDataBuffer1 == null) {
				return chartTableData;
			}
			// The series was built by updateChart; its list is null when no buffer reading fell in
			// the week's window.
			List<ValuePair<Date, Double>> memDatas = allMemDataPoints1.getDataPoints();
			if (memDatas == null) {
				return chartTableData;
			}
			for (ValuePair<Date, Double> data : memDatas) {
				// NaN readings were drawn as gaps, so they get no row.
				if (data.getValue().isNaN()) {
					continue;
				}
				double value = DataSizeUtil.precision(data.getValue().doubleValue() < 0.0D ? 0.0D : data.getValue()
						.doubleValue());
				cols[0] = DateUtil.formatDateForTooltip(data.getKey());
				cols[1] = Double.toString(value);
				chartTableData.addRow(cols);
			}
		} else {
			// This branch checks the series itself, which stays null until updateChart first runs.
			if (allMemDataPoints2 == null) {
				return chartTableData;
			}
			List<ValuePair<Date, Double>> memDatas = allMemDataPoints2.getDataPoints();
			if (memDatas == null) {
				return chartTableData;
			}
			for (ValuePair<Date, Double> data : memDatas) {
				if (data.getValue().isNaN()) {
					continue;
				}
				double value = DataSizeUtil.precision(data.getValue().doubleValue() < 0.0D ? 0.0D : data.getValue()
						.doubleValue());
				cols[0] = DateUtil.formatDateForTooltip(data.getKey());
				cols[1] = Double.toString(value);
				chartTableData.addRow(cols);
			}
		}
		return chartTableData;
	}
}
