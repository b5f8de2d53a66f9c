/*
 * Builds the volume trend scatter-line chart, with used and free space over time including
 * forecast points, and its matching table. getChartData resolves the branch parameter into a
 * space-separated ID string and passes it, with the forecast day count, to VolumeTrendServiceImpl.
 * The result is kept in volumeTrendChartData. updateChart turns it into two series, and
 * getChartTableData then reads the same field, so the table reflects the latest query. A failed
 * query leaves the field null, which yields two empty series and a table with headers only.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BranchInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportAndChartColor;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeTrendChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DataViewMode;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.BranchServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.VolumeTrendServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.AppTrendUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DataSizeUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class VolumeTendChartDataBuilder extends ABaseChartDataBuilder
{
	private static final Logger logger = Logger.getLogger(VolumeTendChartDataBuilder.class);

	private static final String BRANCH_ID_SEPARATOR = " ";
	
	/**
	 * Set on every getChartData call and read by getChartTableData; null when the query failed.
	 */
	private VolumeTrendChartData volumeTrendChartData;

	public VolumeTendChartDataBuilder()
	{
		super(ReportType.VolumeTend, ChartType.ScatterLine);
	}

	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData)
	{
		ReportChartData chartData = new ReportChartData();

		ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
		int forecastDays = filterData.getForecastDay();

		VolumeTrendServiceImpl volumeTrendServiceImpl = new VolumeTrendServiceImpl();

		long branchId = parameter.getBranchParameter().getParameter();

		String branchIDs = "";
		

		// A negative value is expanded into the IDs of that value's branch sites. For example,
		// sites 4, 9 and 12 give "4 9 12". If the lookup fails, branchIDs stays empty and the
		// trend query still runs with it.
		if (branchId < 0)
		{
			BranchServiceImpl branchServiceImpl = new BranchServiceImpl();
			try
			{
				List<BranchInfo> branchSites = branchServiceImpl.getBranchSites((int) branchId);
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < branchSites.size(); i++)
				{
					buf.append(String.valueOf(branchSites.get(i).getId()));
					if(i != branchSites.size()-1){
						buf.append(BRANCH_ID_SEPARATOR);
					}
				}
				branchIDs = buf.toString();
			}
			catch (EdgeServiceFault e)
			{
				logger.error("Failed to get report data.", e);
			}
		}
		else
		{
			branchIDs = String.valueOf(branchId);
		}

		// Cleared before the query so a failed query cannot leave the previous call's data in the
		// chart and table.
		volumeTrendChartData = null;
		try
		{
			volumeTrendChartData = volumeTrendServiceImpl.getVolumeTrendChartData(branchIDs, parameter, forecastDays);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("failed to fetch volume trend chart data.", e);
		}

		chart.getConfig().setScrollToEnd(false);

		updateChart(volumeTrendChartData);

		chartData.setChartXmlData(chart.getChartData());
		chartData.setChartTableData(getChartTableData());

		return chartData;

	}

	/**
	 * Both series are always created and sent to chart.update, so with null data the chart gets
	 * two named but empty lines.
	 */
	private void updateChart(VolumeTrendChartData volumeTrendChartData)
	{
		ChartSeries cs = new ChartSeries();
		List<DataPoint> used = cs.addSeries(uiConstants.volumeUsedTrendLineName(), ReportAndChartColor.VolumeTrendUsedSpace.getColor());
		List<DataPoint> free = cs.addSeries(uiConstants.volumeFreeTrendLineName(), ReportAndChartColor.VolumeTrendFredSpace.getColor());

		if (volumeTrendChartData != null)
		{
			List<AppDataPoint> dataPoints = volumeTrendChartData.getUsedSpaceTrendDataPoints();
			used.addAll(createChartDataPoints(volumeTrendChartData.getStartDate(), volumeTrendChartData.getFinalDate(),
					dataPoints));
			dataPoints = volumeTrendChartData.getFreeSpaceTrendDataPoints();
			free.addAll(createChartDataPoints(volumeTrendChartData.getStartDate(), volumeTrendChartData.getFinalDate(),
					dataPoints));

			// The scroll window is set to the whole date range only when data exists; otherwise
			// the previous setting is kept.
			chart.getConfig().setScollVisibleCount(getVisibleDayCount(volumeTrendChartData.getStartDate(),volumeTrendChartData.getFinalDate()));
		}

		chart.update(cs);
	}

	private List<DataPoint> createChartDataPoints(Date startTime, Date finalDate, List<AppDataPoint> dataPoints)
	{
		List<DataPoint> chartDataPoints = new ArrayList<DataPoint>();

		// Counts the days inclusively, with integer division dropping partial days. For example, a
		// start and final date exactly six days apart give 7.
		int dayCount = (int)((finalDate.getTime() - startTime.getTime())/DateUtil.getMillisecondsOfOneDay()+1);
		boolean foundLastRealData = false;
		int forecastDataPoints = 0;

		for (AppDataPoint apd : dataPoints)
		{
			DataPoint dp = new DataPoint();
			// The service's sizes are in MB: they go back to bytes before conversion to GB.
			double value = DataSizeUtil.byteToPrecisionGb((long) (apd.getDataSize() * CommonFormatterUtil.MB));

			dp.setLabel(DateFormat.getDateInstance(DateFormat.SHORT).format(apd.getDate()));

			// Every point gets a short date label in the default locale. needShowLabel decides
			// from the point's offset from startTime and the day count whether that label is
			// displayed.
			dp.setShowLabel(AppTrendUtil.needShowLabel(startTime, apd.getDate(), DataViewMode.ViewMode.All, dayCount));
			dp.setValue(value);
			
			
			// The counter is incremented before the last-real flag is checked. The point flagged
			// last real therefore counts 0, and the points after it count 1, 2 and so on.
			if (foundLastRealData)
			{
				forecastDataPoints ++;
			}
			if (apd.isLastRealDataPoint())
			{
				foundLastRealData = true;
			}
			if (apd.isForecastData())
			{
				dp.setDashed(true);
				/**
				 * only keep one forecast data point could be clicked 
				 */
				if (forecastDataPoints > 0 )
				{
					dp.setCanBeClicked(false);
				}
			}

			// Points the service marks as null data are flagged through setNullValue; the value
			// set earlier stays on them.
			if (apd.isNullData())
			{
				dp.setNullValue(true);
			}
			else
			{
				dp.setValue(value);
				if (apd.isLastRealDataPoint())
				{

				}
			}

			// dpPostProcess, from the base class, receives the day span and the total point count
			// for each point before it is stored.
			dpPostProcess(dayCount, dataPoints.size(), dp);
			chartDataPoints.add(dp);
		}

		return chartDataPoints;
	}
	
	/**
	 * Returns 7 when start is not before end, that is, when the dates are equal or reversed.
	 * Otherwise it returns the inclusive day count; for example, the 1st to the 30th of a month
	 * gives 30.
	 */
	private static int getVisibleDayCount(Date start,Date end)
	{
		if(!start.before(end))
			return 7;
		else
			return (int)((end.getTime() - start.getTime())/DateUtil.getMillisecondsOfOneDay()+1);
	}

	@Override
	protected ReportTableData getChartTableData()
	{
		ReportTableData chartTableData = new ReportTableData();

		// The header row is added even when there is no data, so an empty result still shows the
		// column names.
		String[] cols = new String[]{uiConstants.date(), uiConstants.freeSpace(), uiConstants.usedSpace()};
		chartTableData.addColumnName(cols);

		if (volumeTrendChartData != null)
		{
			List<AppDataPoint> freeDatas = volumeTrendChartData.getFreeSpaceTrendDataPoints();
			List<AppDataPoint> usedDatas = volumeTrendChartData.getUsedSpaceTrendDataPoints();

			if (freeDatas != null && usedDatas != null)
			{
				int freeCount = freeDatas.size();
				int usedCount = usedDatas.size();
				// Rows are driven by the free-space list, and used-space points are matched by
				// index. A free point marked as null data drops the whole row. If the used list is
				// shorter, cols[2] stays null. A null-data used point gives an empty cell.
				for (int i = 0; i < freeCount; i++)
				{
					AppDataPoint apdFree = freeDatas.get(i);
					
					if(apdFree.isNullData())
						continue;
					
					AppDataPoint apdUsed = null;
					
					// A new array is allocated per row, sized from the header, so each added row
					// has its own cells.
					cols = new String[cols.length];
					cols[0] = DateUtil.formatDateForTooltip(apdFree.getDate());
					// Sizes are scaled from MB to bytes, as for the chart, before being formatted
					// as a readable size string.
					cols[1] = CommonFormatterUtil.getDataSizeString((long) (apdFree.getDataSize() * CommonFormatterUtil.MB));
					
					if(i < usedCount)
					{
						apdUsed = usedDatas.get(i);
						
						cols[2] = apdUsed.isNullData()?"":CommonFormatterUtil.getDataSizeString((long) (apdUsed.getDataSize() * CommonFormatterUtil.MB));
					}
					
					chartTableData.addRow(cols);
				}
			}
		}

		return chartTableData;
	}

	
}
