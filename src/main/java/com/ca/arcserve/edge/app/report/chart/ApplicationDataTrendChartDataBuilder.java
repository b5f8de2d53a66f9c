/*
 * Builds the scatter-line chart and its table for the application data trend report. getChartData
 * turns the dashboard filter into a ReportParameter and fetches AppTrendData from
 * AppDataTrendServiceImpl. When points exist, it calls updateChart, which rebuilds appSeriesList
 * with one AppDataSeries per application type that has points, and createChartSeries turns that
 * list into chart series. getChartTableData reads the same appSeriesList, so it reflects whatever
 * the last getChartData left there; appTrendData and appSeriesList are instance state overwritten
 * on each call.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.base.webservice.contract.model.Series;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.util.ValuePair;
import com.ca.arcserve.edge.app.report.webservice.dashboard.AppDataTrendServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DataSizeUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ApplicationDataTrendChartDataBuilder extends ABaseChartDataBuilder {
	private static final Logger logger = Logger.getLogger(ApplicationDataTrendChartDataBuilder.class);

	/**
	 * Per-type holder: chartPoints gets every point, including null and forecast ones, while
	 * dataPoints gets only points with a value and stays null until the first one.
	 */
	class AppDataSeries {
		private ApplicationType appType;
		private List<ValuePair<Date, Double>> dataPoints;
		private List<DataPoint> chartPoints = new ArrayList<DataPoint>();

		public AppDataSeries(ApplicationType type) {
			this.appType = type;
		}

		/**
		 * @return appType
		 * 
		 * @see AppDataSeries#appType
		 */
		public ApplicationType getAppType() {
			return appType;
		}

		/**
		 * @param appType
		 * 
		 * @see AppDataSeries#appType
		 */
		public void setAppType(ApplicationType appType) {
			this.appType = appType;
		}

		public void addValuePair(ValuePair<Date, Double> pair) {
			// Because the list is created lazily, getDataPoints returns null for a series with no
			// valued points, and getChartTableData skips such a series.
			if (dataPoints == null) {
				dataPoints = new ArrayList<ValuePair<Date, Double>>();
			}
			dataPoints.add(pair);
		}

		/**
		 * @return dataPoints
		 */
		public List<ValuePair<Date, Double>> getDataPoints() {
			return dataPoints;
		}

		public List<DataPoint> getChartPoints() {
			return chartPoints;
		}

		public void addChartPoints(DataPoint dp) {
			chartPoints.add(dp);
		}
		
	}

	/**
	 * Rebuilt by updateChart and set to null when the service returns no data.
	 */
	private List<AppDataSeries> appSeriesList;

	// trend data from the last call to getChartData
	private AppTrendData appTrendData;

	public ApplicationDataTrendChartDataBuilder() {
		super(ReportType.ApplicationDataTrend, ChartType.ScatterLine);
	}

	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData) {
		ReportChartData chartData = new ReportChartData();
		ReportParameter parameter = convert2ReportParameter(filterData,new ReportParameter());
		int forecastDays = filterData.getForecastDay();
		AppDataTrendServiceImpl appDataTrendServiceImpl = new AppDataTrendServiceImpl();
		try {
			appTrendData = appDataTrendServiceImpl.getAppDataPoints(parameter, forecastDays);
		} catch (EdgeServiceFault e) {
		    // A service fault is logged and handled like an empty result, so the caller still gets
		    // chart XML and a header-only table.
		    logger.error("Failed to generate chart data.", e);
		    appTrendData = null;
		}
		if (appTrendData == null || appTrendData.getTrendDataPoints() == null) {
			// no data.
			chart.update(null);
			appSeriesList = null;
		} else {
		    chart.getConfig().setScrollToEnd(false);
		    // The final date is passed as the end of the range, and updateChart also reads it
		    // again for each series.
		    updateChart(appTrendData.getAllTypes(), appTrendData.getStartDate(), appTrendData.getFinalDate());
		}
		chartData.setChartXmlData(chart.getChartData());
		// The table is built from appSeriesList, which updateChart refills and no data clears.
		chartData.setChartTableData(getChartTableData());
		return chartData;
	}

	private void updateChart(List<ApplicationType> appTypes, Date startDate,
			Date endDate) {
		// Returns before appSeriesList is cleared or the chart is updated.
		if (appTrendData.getTrendDataPoints() == null) {
			return;
		}
		ChartConfig config = chart.getConfig();
		// The visible count is the inclusive day span, or 7 when start is not before end.
		config.setScollVisibleCount(getVisibleDayCount(startDate, endDate));
		config.setShowLegend(true);

		List<ApplicationType> selApps = appTypes;
		// All is added only when more than one type is present and All is missing.
		if (selApps.size() > 1 && !selApps.contains(ApplicationType.All)) {
			// selApps is the list returned by getAllTypes, not a copy, so All is appended to the
			// trend data's own list; the contains check keeps a second call from adding it twice.
			selApps.add(ApplicationType.All);
		}
		
		if (appSeriesList == null) {
			appSeriesList = new ArrayList<AppDataSeries>();
		}
		
		// Cleared so series from an earlier call do not carry over.
		appSeriesList.clear();
		for (ApplicationType type : selApps) {
			// Types missing from the point map give null points, so createAppDataSeries returns
			// null and the type is dropped.
			AppDataSeries series = createAppDataSeries(type, startDate, appTrendData.getFinalDate(),
					type.getColor(), appTrendData.getTrendDataPoints().get(type));
			if (null != series) {
                appSeriesList.add(series);
			}
		}
		// createChartSeries returns null when no type produced a series, the same value the
		// no-data path passes.
		chart.update(createChartSeries());
	}

	private AppDataSeries createAppDataSeries(ApplicationType type, Date startDate, Date finalDate, String color, List<AppDataPoint> appDataPoints) {
	    if (null == appDataPoints) {
	        return null;
	    }
	    // Inclusive day span with integer division: a final date nine times
	    // DateUtil.getMillisecondsOfOneDay() after the start gives 9 + 1 = 10, and any partial day
	    // is dropped.
	    int dayCount = (int) ((finalDate.getTime()-startDate.getTime())
				/ DateUtil.getMillisecondsOfOneDay() + 1);
	    
		AppDataSeries series = new AppDataSeries(type);
		boolean foundLastRealData = false;
		int forecastDataPoints = 0;
        int curIndex = 0;
        int numOfDataPoints = appDataPoints.size();
		for (AppDataPoint appDataPoint : appDataPoints) {
		    curIndex++;
			DataPoint dp = new DataPoint();
			dp.setColor(color);
			// The label uses the JVM default locale's short date format.
			dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(appDataPoint.getDate()));
			// show labels at an interval that depends on the number of days
            dp.setShowLabel(needShowLabel(startDate, appDataPoint.getDate(), 
                    dayCount));
            
			if (foundLastRealData) {
				forecastDataPoints++;
			}
			
			// The last real point and every forecast point are drawn dashed; forecast points also
			// cannot be clicked.
			if (appDataPoint.isLastRealDataPoint()) {
				dp.setDashed(true);
				foundLastRealData = true;
			}
			
			if (appDataPoint.isForecastData()) {
				dp.setDashed(true);
				dp.setCanBeClicked(false);
			}
			
			if (appDataPoint.isNullData()) {
				dp.setNullValue(true);
			} else {
				// Negative sizes clamp to 0 and others are divided by 1024.0, so 2048 becomes 2.0
				// and -5 becomes 0.
				double value = appDataPoint.getDataSize() < 0 ? 0 : appDataPoint.getDataSize() / 1024.0;
				dp.setValue(value);
				dp.setTooltip(appDataPoint.getDate().toString() +", " + value);
				// Only points with a value reach dataPoints, so null-data dates appear in the
				// chart but not in the table.
				series.addValuePair(new ValuePair<Date, Double>(appDataPoint.getDate(), value));
			}
			// Passes the total point count, not the position, so with a span over 30 days and two
			// or more points every point is hidden, and a single point is highlighted.
			dpPostProcess(dayCount, numOfDataPoints, dp);
			series.addChartPoints(dp);
		}
		return series;
	}
	
	private ChartSeries createChartSeries() {
		if (appSeriesList == null || appSeriesList.isEmpty()) {
			return null;
		}
		ChartSeries chartSeries = new ChartSeries();
		// Keyed by display name: the first series with a name goes into the legend and later ones
		// with the same name do not.
		Map<String, Integer> seriesIndexByName = new HashMap<String, Integer>();
		int seriesIndex = 0;
		for (AppDataSeries ads : appSeriesList) {
			ApplicationType type = ads.getAppType();
			Series s = new Series();
			s.setName(typeToString(type));
			s.setColor(type.getColor());
			s.setDataPoints(ads.getChartPoints());
			String key = typeToString(type);
			if (seriesIndexByName.get(key) == null) {
				seriesIndexByName.put(key, seriesIndex);
				s.setIncludeInLegend(true);
			}else {
				s.setIncludeInLegend(false);
			}
			chartSeries.addSeries(s);
			seriesIndex++;
		}
		return chartSeries;
	}

	private int getVisibleDayCount(Date start, Date end){
		if (!start.before(end)) {
			// Equal or reversed dates fall back to a 7-day window.
			return 7;
		}else {
			return (int) ((end.getTime()-start.getTime())
					/ DateUtil.getMillisecondsOfOneDay() + 1);
		}
	}

	/**
	 * dayCount is the day span of the chart. Above 365 the 30-day helper decides, above 60 the
	 * 7-day helper decides, and otherwise every label shows.
	 */
	public static boolean needShowLabel(Date startDate, Date curDate,
			int dayCount) {
		// For example, a 90-day span uses the 7-day helper and a 400-day span uses the 30-day one.
		if (dayCount > 365) {
			return DateUtil.isDistanceDivideExactlyBy30Days(startDate, curDate);
		}else if (dayCount > 60) {
			return DateUtil.isDistanceDivideExactlyBy7Days(startDate, curDate);
		}
		return true;
	}

	private static String typeToString(ApplicationType type) {
		// Maps each application type to its localized name; types not listed here get the
		// unknown-app text.
		switch (type) {
		case All:
			return uiConstants.appNameAllApp();
		case SqlServer:
			return uiConstants.appNameSQLServer();
		case Exchange:
			return uiConstants.appNameExchange();
		case SharePoint:
			return uiConstants.appNameSharePoint();
		case Oracle:
			return uiConstants.appNameOracle();
		case Lotus:
			return uiConstants.appNameLotus();
		case Sybase:
			return uiConstants.appNameSybase();
		case Informix:
			return uiConstants.appNameInformix();
		case Sap:
			return uiConstants.appNameSap();
		case HyperV:
			return uiConstants.appNameHyperV();
		case VMWare:
			return uiConstants.appNameVMWare();
		default:
			return uiConstants.appNameUnknownApp();
		}
	}

	@Override
	protected ReportTableData getChartTableData() {
		ReportTableData chartTableData = new ReportTableData();
		// One array serves as the header and then every row: column 1 is set once per series, and
		// columns 0 and 2 are set per point.
		String[] cols = new String[3];
		cols[0] = uiConstants.date();
		cols[1] = uiConstants.application();
		cols[2] = uiConstants.dataSize();
		chartTableData.addColumnName(cols);

		if (appSeriesList != null) {
			for (AppDataSeries appSeries : appSeriesList) {
				List<ValuePair<Date, Double>> appDatas = appSeries
						.getDataPoints();
				if (appDatas == null) {
					continue;
				}
				cols[1] = typeToString(appSeries.getAppType());
				for (ValuePair<Date, Double> data : appDatas) {
					if (data.getValue().isNaN()) {
						continue;
					}
					// Negatives clamp to 0 again, and the value is rounded by
					// DataSizeUtil.precision, then multiplied by CommonFormatterUtil.GB and
					// truncated to long for the size text; a value that precision leaves at 1.5
					// becomes 1.5 times GB.
					double value = data.getValue().doubleValue() < 0 ? 0
							: data.getValue().doubleValue();
					value = DataSizeUtil.precision(value);
					cols[0] = DateUtil.formatDateForTooltip(data.getKey());
					cols[2] = CommonFormatterUtil
							.getDataSizeString((long)(value* CommonFormatterUtil.GB));
					chartTableData.addRow(cols);
				}
			}
		}

		return chartTableData;
	}

}
