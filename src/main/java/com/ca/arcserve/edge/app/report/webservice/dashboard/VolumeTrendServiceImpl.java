/*
 * Builds volume-capacity dashboard data. It serves per-node volume lists for one clicked day, and
 * used/free space trend lines over the recorded range, optionally extended by a linear forecast.
 * Every public method first calls generateOldBranchGroup on the parameter's branch and group
 * filter, derives the group and branch filter values, then queries the DAO, which fills a list the
 * caller supplies. The trend-chart methods reuse getVolumeChartData or refreshVolumeChartData and
 * pass each date-to-bytes map through generateDataPoints to get daily points. Queries that return
 * nothing give null rather than an empty object.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IVolumeTrendDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.VolumeTrendDaoChartData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.VolumeTrendDaoDrillinData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.VolumeTrendDaoTimeData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeDrillinData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeTrendChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeTrendType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.util.HistoryDailyDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.contract.util.HistoryDataBufferAddOptions;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IForecaster;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IHistoryDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.contract.util.SquareDiffLinearForecaster;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class VolumeTrendServiceImpl extends BaseReportServiceImpl implements IVolumeTrendService {

	/**
	 * One DAO instance per service object serves every query; each DAO call returns its rows by
	 * appending to the list passed as its last argument.
	 */
	private IVolumeTrendDao dao = DaoFactory.getDao(IVolumeTrendDao.class);

	@Override
	public ReportCommonPagingResult<VolumeDrillinData> getVolumeDrillinData(String idList, ReportParameter parameter,
			Date clickedDate) throws EdgeServiceFault {
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		// A custom group is filtered by its name, and any other group type by its default group
		// type number in string form.
		int groupType = parameter.getGroupFilter().getGroupFilterType().getValue();
		String groupFilterValue = "";
		if (ReportNodeGroup.GroupFilterType.CustomGroup.getValue() == groupType) {
			groupFilterValue = parameter.getGroupFilter().getCutomGroupName();
		} else {
			groupFilterValue = String.valueOf(parameter.getGroupFilter().getDefaultGroupTypeInt());
		}

		String branchFilterValue = String.valueOf(parameter.getBranchParameter().getParameter());
		String namePattern = parameter.getNamePattern();
		int tier = parameter.getTier().getValue();
		// The query window runs from the clicked date offset by zero days to the clicked date
		// offset by one day.
		Date startTime = DashboardCommonUtil.addDays(clickedDate, 0);
		Date endTime = DashboardCommonUtil.addDays(clickedDate, 1);
		List<VolumeTrendDaoDrillinData> drillinDaoData = new ArrayList<>();

		// The raw offset of the default time zone is passed, and it does not include any
		// daylight-saving shift.
		dao.getVolumeDrillinRecords2(idList, groupType, groupFilterValue, branchFilterValue, namePattern, tier, 
				startTime, endTime, TimeZone.getDefault().getRawOffset(), drillinDaoData);

		// With no rows the caller gets null, not an empty paging result.
		if (drillinDaoData.size() == 0) {
			return null;
		}

		List<VolumeDrillinData> drillinDatas = new ArrayList<>();

		HashMap<String, VolumeDrillinData> drillinDataByNode = new HashMap<>();

		String key;
		VolumeDrillinData drillInData = null;
		List<VolumeBean> nodeVolumeList;

		for (VolumeTrendDaoDrillinData item : drillinDaoData) {

			// The id and branch name are joined with no separator, then "_" and the node name. For
			// example, id 3, branch "A" and node "n1" give "3A_n1". Rows with the same key collect
			// into one entry, and drillinDatas keeps entries in order of first appearance.
			key = item.getId() + item.getBranchName() + "_" + item.getNodeName();

			drillInData = null;

			if (drillinDataByNode.containsKey(key)) {
				drillInData = drillinDataByNode.get(key);
			} else {
				drillInData = new VolumeDrillinData();

				drillinDatas.add(drillInData);

				drillInData.setBranchId(item.getId());

				drillInData.setBranchName(item.getBranchName());

				drillInData.setNodeName(item.getNodeName());

				nodeVolumeList = new ArrayList<>();
				drillInData.setVolumes(nodeVolumeList);

				drillinDataByNode.put(key, drillInData);
			}

			if (drillInData != null) {
				VolumeBean bean = new VolumeBean();
				bean.setVolumeName(item.getVolumeName());
				bean.setCapacity(item.getCapacity());
				bean.setUsedSpace(item.getUsedSpace());
				// Free space is derived rather than read: a capacity of 500 with 200 used gives
				// 300.
				bean.setFreeSpace(item.getCapacity() - item.getUsedSpace());
				bean.setUpdateTime(item.getUpdateTime());

				// Zero capacity is reported as 0 used so the division is never done. Otherwise the
				// result is a fraction, not a percent: 200 of 500 gives 0.4.
				if (item.getCapacity() == 0) {
					bean.setUsedPercentage(0d);
				} else {
					bean.setUsedPercentage((double) item.getUsedSpace() / item.getCapacity());
				}
				// Each volume keeps a back-reference to the node entry that owns it.
				bean.setFather(drillInData);

				drillInData.getVolumes().add(bean);
			}
		}

		// All nodes are returned as one page, starting at index 0, with total count equal to the
		// number of nodes.
		ReportCommonPagingResult<VolumeDrillinData> pagingResult = new ReportCommonPagingResult<VolumeDrillinData>();
		pagingResult.setData(drillinDatas);
		pagingResult.setStartIndex(0);
		pagingResult.setTotalCount(drillinDatas.size());

		return pagingResult;
	}

	@Override
	public VolumeTrendChartData getVolumeTrendChartData(String idList, ReportParameter parameter, int forecastDays)
			throws EdgeServiceFault {
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		VolumeChartData chartData = this.getVolumeChartData(idList, parameter);
		if(chartData == null){
			return null;
		}
		
		VolumeTrendChartData trendData = new VolumeTrendChartData();
		// The deprecated year/month/date constructor gives local midnight of each day, dropping
		// the time of day. The final date is the end midnight plus forecastDays days, computed in
		// long so large day counts do not overflow int.
		trendData.setStartDate(new Date(chartData.getStartTime().getYear(), chartData.getStartTime().getMonth(), chartData.getStartTime().getDate()));
		trendData.setEndDate(new Date(chartData.getEndTime().getYear(), chartData.getEndTime().getMonth(), chartData.getEndTime().getDate()));
		trendData.setFinalDate(new Date(trendData.getEndDate().getTime() + (long) DateUtil.getMillisecondsOfOneDay() * forecastDays));

		trendData.setAllTypes(Arrays.asList(VolumeTrendType.values()));

		Map<Date, Long> volumeData = chartData.getUsedSpaceTrendLine();
		// The per-type map is attached empty; the used and free series go in their own fields
		// below.
		Map<VolumeTrendType, List<AppDataPoint>> volumeDataPoints = new HashMap<VolumeTrendType, List<AppDataPoint>>();

		trendData.setTrendDataPoints(volumeDataPoints);

		// The raw start and end times, not the midnight dates, go to generateDataPoints, so padded
		// points keep the start time's time of day.
		trendData.setUsedSpaceTrendDataPoints(generateDataPoints(chartData.getStartTime(), chartData.getEndTime(),
				forecastDays, volumeData));

		volumeData = chartData.getFreeSpaceTrendLine();
		trendData.setFreeSpaceTrendDataPoints(generateDataPoints(chartData.getStartTime(), chartData.getEndTime(),
				forecastDays, volumeData));

		return trendData;
	}

	@Override
	public VolumeTrendChartData refreshVolumeTrendChartData(String idList, ReportParameter parameter,
			String checkedDrillinItems, int forecastDays) throws EdgeServiceFault {
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		// Same steps as getVolumeTrendChartData, except the chart data is limited to the checked
		// drill-in items.
		VolumeChartData chartData = refreshVolumeChartData(idList, parameter, checkedDrillinItems);
		if(chartData == null){
			return null;
		}
		
		VolumeTrendChartData trendData = new VolumeTrendChartData();
		trendData.setStartDate(new Date(chartData.getStartTime().getYear(), chartData.getStartTime().getMonth(), chartData.getStartTime().getDate()));
		trendData.setEndDate(new Date(chartData.getEndTime().getYear(), chartData.getEndTime().getMonth(), chartData.getEndTime().getDate()));
		trendData.setFinalDate(new Date(trendData.getEndDate().getTime() + (long) DateUtil.getMillisecondsOfOneDay() * forecastDays));

		trendData.setAllTypes(Arrays.asList(VolumeTrendType.values()));

		Map<Date, Long> volumeData = chartData.getUsedSpaceTrendLine();
		Map<VolumeTrendType, List<AppDataPoint>> volumeDataPoints = new HashMap<VolumeTrendType, List<AppDataPoint>>();

		trendData.setTrendDataPoints(volumeDataPoints);

		trendData.setUsedSpaceTrendDataPoints(generateDataPoints(chartData.getStartTime(), chartData.getEndTime(),
				forecastDays, volumeData));

		volumeData = chartData.getFreeSpaceTrendLine();
		trendData.setFreeSpaceTrendDataPoints(generateDataPoints(chartData.getStartTime(), chartData.getEndTime(),
				forecastDays, volumeData));

		return trendData;
	}

	/**
	 * Turns a date-to-bytes map into one chart point per day, in megabytes, running from startDate
	 * to endDate plus forecastDays. Days with no value become null-data points, and days after the
	 * end day are flagged as forecast.
	 */
	private List<AppDataPoint> generateDataPoints(Date startDate, Date endDate, int forecastDays,
			Map<Date, Long> volumeData) {

		// A fresh forecaster and buffer are made on every call, so the used and free series never
		// share history.
		IForecaster forecaster = new SquareDiffLinearForecaster();
		IHistoryDataBuffer dataBuffer = new HistoryDailyDataBuffer();

		dataBuffer.setForecaster(forecaster);

		Iterator<Date> it = volumeData.keySet().iterator();

		while (it.hasNext()) {
			Date key = it.next();
			long lvalue = volumeData.get(key);

			// The chart methods supply a TreeMap, so samples reach the buffer in date order.
			dataBuffer.add(key, lvalue, HistoryDataBufferAddOptions.Add);

		}
		List<AppDataPoint> dataPoints = new ArrayList<>();

		Date finalEndDate = new Date(endDate.getTime() + (long) DateUtil.getMillisecondsOfOneDay() * forecastDays);

		// Midnight of the end day; any value dated after it counts as forecast.
		Date tmpEndDate = new Date(endDate.getYear(), endDate.getMonth(), endDate.getDate());
		// The buffer is sampled at a one-day step up to the forecast horizon, and its map is read
		// in its own key order.
		Map<Date, Double> values = dataBuffer.getValue(startDate, finalEndDate, DateUtil.getMillisecondsOfOneDay());

		it = values.keySet().iterator();

		boolean first = true;
		AppDataPoint dp;
		Date curDate;
		double value;

		AppDataPoint prevDp = null;
		Date prevDate = null;

		while (it.hasNext()) {
			curDate = it.next();

			value = values.get(curDate);
			
			// Pad the days before the first value with empty points
			if (first) {
				AppDataPoint dpMid;
				Date date = new Date(curDate.getYear(), curDate.getMonth(), curDate.getDate());
				// This works on a copy so stepping it by a day never changes the caller's
				// startDate. If the start is day 1 and the first value falls on day 4, null points
				// are added for days 1, 2 and 3.
				Date startTemp = new Date(startDate.getTime());

				while (date.after(startTemp)) {
					dpMid = new AppDataPoint();
					dpMid.setNullData(true);
					dpMid.setDate(new Date(startTemp.getTime()));
					dataPoints.add(dpMid);

					startTemp.setTime(startTemp.getTime() + DateUtil.getMillisecondsOfOneDay());
				}

				first = false;
			}

			dp = new AppDataPoint();

			dp.setDate(curDate);

			// Bytes to MB, negative values clamped to zero
			dp.setDataSize((long) (value < 0 ? 0 : (value / CommonFormatterUtil.MB)));

			// A point after the end day's midnight is a forecast.
			if (curDate.after(tmpEndDate)) {
				dp.setForecastData(true);

				if (prevDp != null) {

					// The preceding point is also flagged as forecast, so the forecast series
					// begins at it. If that point is the end day's midnight, it is also marked as
					// the last real data point.
					prevDp.setForecastData(true);

					if (tmpEndDate.equals(prevDp.getDate())) {
						prevDp.setLastRealDataPoint(true);
					}
				}

			}

			// Fill missing days between two values with empty points
			Date tmpDate = new Date(curDate.getYear(), curDate.getMonth(), curDate.getDate());
			// The gap is measured between day midnights. With the previous value on day 5 and the
			// current one on day 8, null points for days 6 and 7 are added before the current
			// point, which keeps the list in date order.
			if (prevDate != null && (prevDate.getTime() + DateUtil.getMillisecondsOfOneDay() < tmpDate.getTime())) {
				AppDataPoint dpMid;

				for (long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneDay(), curTime = tmpDate
						.getTime(); prevTime < curTime; prevTime += DateUtil.getMillisecondsOfOneDay()) {
					dpMid = new AppDataPoint();
					dpMid.setNullData(true);
					dpMid.setDate(new Date(prevTime));

					dataPoints.add(dpMid);
				}
			}

			prevDp = dp;
			prevDate = tmpDate;

			dataPoints.add(dp);
		}

		return dataPoints;
	}

	@Override
	public VolumeChartData getVolumeChartData(String idList, ReportParameter parameter) throws EdgeServiceFault {
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		VolumeChartData charts = new VolumeChartData();

		List<VolumeTrendDaoTimeData> times = new ArrayList<>();

		int groupType = parameter.getGroupFilter().getGroupFilterType().getValue();
		String groupFilterValue = "";

		if (ReportNodeGroup.GroupFilterType.CustomGroup.getValue() == groupType) {
			groupFilterValue = parameter.getGroupFilter().getCutomGroupName();
		} else {
			groupFilterValue = String.valueOf(parameter.getGroupFilter().getDefaultGroupTypeInt());
		}

		String branchFilterValue = String.valueOf(parameter.getBranchParameter().getParameter());

		// Only the first row returned is used, for the overall start and end of recorded data.
		dao.getVolumeStartTimeAndEndTime(idList, groupType, groupFilterValue, branchFilterValue, parameter.getNamePattern(),
				parameter.getTier().getValue(), TimeZone.getDefault().getRawOffset(), times);

		if (times.size() == 0) {
			return null;
		}

		VolumeTrendDaoTimeData timeRange = times.get(0);
		Date startTime = timeRange.getStartTime();
		Date endTime = timeRange.getEndTime();

		if (startTime == null || endTime == null) {
			return null;
		}

		// These calls change the DAO's Date objects in place and touch only the hour field. A
		// start of 14:35 becomes 00:35, and an end of 09:10 becomes 23:10.
		endTime.setHours(23);
		startTime.setHours(0);

		List<VolumeTrendDaoChartData> chartRecords = new ArrayList<>();
		dao.getVolumeChartRecords(idList, groupType, groupFilterValue, branchFilterValue, parameter.getNamePattern(),
				parameter.getTier().getValue(), startTime, endTime, TimeZone.getDefault().getRawOffset(), chartRecords);

		if (chartRecords.size() == 0) {
			return null;
		}

		TreeMap<Date, Long> freeSpaceTrendLine = new TreeMap<Date, Long>();
		TreeMap<Date, Long> usedSpaceTrendLine = new TreeMap<Date, Long>();

		// The current time is only a placeholder; the non-empty record list replaces it in the
		// loop.
		Date updateTime = new Date();

		long capacity = 0;
		long usedSpace = 0;
		long freeSpace = 0;

		// The start is cleared so the first record's update time becomes the chart start, and
		// after the loop the last record's update time becomes the end. The chart therefore spans
		// the returned records in list order, not the queried range.
		startTime = null;

		for (VolumeTrendDaoChartData item : chartRecords) {
			updateTime = item.getUpdateTime();
			if (startTime == null) {
				startTime = updateTime;
			}
			capacity = item.getCapacity();
			usedSpace = item.getUsedSpace();
			freeSpace = capacity - usedSpace;

			// Each record gives one point keyed by a copy of its update time. A later record with
			// an identical time overwrites the earlier one in both maps.
			freeSpaceTrendLine.put(new Date(updateTime.getTime()), freeSpace);
			usedSpaceTrendLine.put(new Date(updateTime.getTime()), usedSpace);
		}

		endTime = updateTime;

		charts.setFreeSpaceTrendLine(freeSpaceTrendLine);
		charts.setUsedSpaceTrendLine(usedSpaceTrendLine);

		// Copies are stored so the returned chart does not share Date objects with the loop
		// variables.
		charts.setStartTime(new Date(startTime.getTime()));
		charts.setEndTime(new Date(endTime.getTime()));

		return charts;
	}

	@Override
	public VolumeChartData refreshVolumeChartData(String idList, ReportParameter parameter, String checkedDrillinItems)
			throws EdgeServiceFault {
		// Unlike getVolumeChartData, this keeps the queried start and end times unchanged as the
		// chart range and passes checkedDrillinItems to limit the records.
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		VolumeChartData charts = new VolumeChartData();

		List<VolumeTrendDaoTimeData> times = new ArrayList<>();

		int groupType = parameter.getGroupFilter().getGroupFilterType().getValue();
		String groupFilterValue = "";

		if (ReportNodeGroup.GroupFilterType.CustomGroup.getValue() == groupType) {
			groupFilterValue = parameter.getGroupFilter().getCutomGroupName();
		} else {
			groupFilterValue = String.valueOf(parameter.getGroupFilter().getDefaultGroupTypeInt());
		}

		String branchFilterValue = String.valueOf(parameter.getBranchParameter().getParameter());

		String namePattern = parameter.getNamePattern();
		int tier = parameter.getTier().getValue();

		dao.getVolumeStartTimeAndEndTime(idList, groupType, groupFilterValue, branchFilterValue, namePattern,
				tier, TimeZone.getDefault().getRawOffset(), times);

		if (times.size() == 0) {
			return null;
		}

		VolumeTrendDaoTimeData timeRange = times.get(0);
		Date startTime = timeRange.getStartTime();
		Date endTime = timeRange.getEndTime();

		if (startTime == null || endTime == null) {
			return null;
		}

		List<VolumeTrendDaoChartData> chartRecords = new ArrayList<>();
		dao.refreshVolumeChartRecords(idList, groupType, groupFilterValue, branchFilterValue, namePattern, tier,
				startTime, endTime, checkedDrillinItems, TimeZone.getDefault().getRawOffset(), chartRecords);

		if (chartRecords.size() == 0) {
			return null;
		}

		TreeMap<Date, Long> freeSpaceTrendLine = new TreeMap<Date, Long>();
		TreeMap<Date, Long> usedSpaceTrendLine = new TreeMap<Date, Long>();

		// The list is known to be non-empty here, so the loop always sets this before it is read.
		Date updateTime = null;
		long capacity = 0;
		long usedSpace = 0;
		long freeSpace = 0;

		for (VolumeTrendDaoChartData item : chartRecords) {
			updateTime = item.getUpdateTime();
			capacity = item.getCapacity();
			usedSpace = item.getUsedSpace();
			freeSpace = capacity - usedSpace;

			freeSpaceTrendLine.put(new Date(updateTime.getTime()), freeSpace);
			usedSpaceTrendLine.put(new Date(updateTime.getTime()), usedSpace);
		}

		charts.setFreeSpaceTrendLine(freeSpaceTrendLine);
		charts.setUsedSpaceTrendLine(usedSpaceTrendLine);

		charts.setStartTime(new Date(startTime.getTime()));
		charts.setEndTime(new Date(endTime.getTime()));

		return charts;
	}
}
