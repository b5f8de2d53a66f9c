/*
 * Builds backup-size trend charts and paged per-node detail lists for the report dashboard from
 * rows read through the trend DAO. getBackupSizeTrendChartData converts DAO rows into
 * BackupSizeData and hands them to BackupSizeTrendUtil.fillBuffers, which returns one history
 * buffer per app type. generateDataPoints then asks each buffer for daily values through
 * generateAppDataPoints, which pads missing days with empty points and flags points past the last
 * real date as forecast. The single-node method follows the same path for one app type. The DAO
 * returns its rows and counts by filling lists and one-element arrays passed in by the caller.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.BackupSizeDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.BackupSizeDetailDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IBackupSizeTrendDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeAppType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeTrendData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IHistoryDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.BackupSizeTrendUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class BackupSizeTrendServiceImpl extends BaseReportServiceImpl implements
		IBackupSizeTrendService {

	/**
	 * Created once per service instance; each call passes its own fresh output lists, so no
	 * per-call results are kept here.
	 */
	private IBackupSizeTrendDao dao = DaoFactory.getDao(IBackupSizeTrendDao.class);

	public BackupSizeTrendServiceImpl() {
		super();
	}

	@Override
	public BackupSizeTrendData getBackupSizeTrendChartData(ReportParameter parameter, int forecastDay) throws EdgeServiceFault {

		List<BackupSizeDaoData> backupSizeDatas = new ArrayList<BackupSizeDaoData>();

		// The dates are wrapped so the inherited helper can replace them. They stay null when
		// lastDays is not positive, so the DAO then receives null bounds.
		DataWrapper<Date> startDate = new DataWrapper<Date>(null);
		DataWrapper<Date> endDate = new DataWrapper<Date>(null);

		// For a positive day count, start becomes now minus lastDays days and end becomes now plus
		// endDayBoundary days. For example, lastDays 7 gives a start one week back and an end
		// three years ahead.
		if(parameter.getLastDays() > 0)
		{
			startDate.data = new Date();
			endDate.data = new Date();
			setStartEndDayFromParameter(startDate, endDate, parameter);
		}

		// Raw offset of the default time zone in milliseconds; daylight saving time is not
		// included.
		int utcTimezoneOffset = TimeZone.getDefault().getRawOffset();

		// Rows arrive through the last argument. The one-element array receives a count that this
		// method never reads.
		dao.getBackupSizeTrendChartData(1, 
				startDate.data, 
				endDate.data, 
				parameter.getBranchParameter().getBranchType().getId(),
				parameter.getBranchParameter().getBranchId(), 
				parameter.getGroupFilter().getGroupType().ordinal(), 
				parameter.getGroupFilter().getGroupSubType(),
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
				BackupSizeAppType.All.getValue(), 
				0, 0, "", 0, utcTimezoneOffset, 
				new int[1], backupSizeDatas);

		List<BackupSizeData> bkSizeDatas = new ArrayList<BackupSizeData>();

		// An empty DAO result makes the method return null rather than an empty trend object.
		if(backupSizeDatas.size() > 0) {

			// Both bounds start at the first row's time and are widened in the loop, so they
			// become the minimum and maximum times whatever the row order.
			Date startTime = backupSizeDatas.get(0).getTime();
			Date endTime = backupSizeDatas.get(0).getTime();
			List<BackupSizeAppType> allTypes = new ArrayList<BackupSizeAppType>();
			for(BackupSizeDaoData daoData : backupSizeDatas){

				BackupSizeData bd = new BackupSizeData(); 
				bd.setSizeInMb(daoData.getSizeInMb());
				bd.setTime(daoData.getTime());
				bd.setAppType(BackupSizeAppType.parseInt(daoData.getAppType()));
				bd.setDateType(DateType.parseInt(daoData.getDateType()));
				bkSizeDatas.add(bd);

				if(startTime.after(daoData.getTime())){
					startTime = daoData.getTime();
				}
				if(endTime.before(daoData.getTime())){
					endTime = daoData.getTime();
				}
				BackupSizeAppType appType = BackupSizeAppType.parseInt(daoData.getAppType());
				// Collects each app type once, in the order it is first seen.
				if(allTypes.lastIndexOf(appType) == -1){
					allTypes.add(appType);
				}
			}

			BackupSizeTrendData trendData = new BackupSizeTrendData();
			trendData.setStartDate(startTime);
			trendData.setEndDate(endTime);
			// The final date is the latest row time plus forecastDay whole days. The long cast
			// keeps the product from overflowing int, for example 86,400,000 ms × 30 days.
			trendData.setFinalDate(new Date(endTime.getTime() + (long)DateUtil.getMillisecondsOfOneDay() * forecastDay));
			trendData.setAllTypes(allTypes);

			Map<BackupSizeAppType, IHistoryDataBuffer> backupSizeBuffers = BackupSizeTrendUtil.fillBuffers(bkSizeDatas, trendData.getEndDate());
			// generateDataPoints may add BackupSizeAppType.All to allTypes, because it changes the
			// same list object that is passed in.
			Map<BackupSizeAppType, List<AppDataPoint>> backupSizeDataPoints = generateDataPoints(trendData.getStartDate(), trendData.getEndDate(), allTypes, forecastDay, backupSizeBuffers);

			trendData.setTrendDataPoints(backupSizeDataPoints);

			return trendData;
		}else
			return null;

	}

	@Override
	public ReportCommonPagingResult<BackupSizeDetail> getBackupSizeDetails(ReportCommonPagingConfig pagingConfig, ReportParameter parameter, Date time, BackupSizeAppType apptype) throws EdgeServiceFault {

		// Both dates start as now. Without a time, the range comes from the parameter. With a
		// time, the range covers one day starting at that instant.
		DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
		DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());
		if(time == null){
			setStartEndDayFromParameter(startDate, endDate, parameter);
		}else{
			startDate.data = time;
			// The end is time plus one day minus 1000 ms, so a 00:00:00 start gives 23:59:59 on
			// the same day.
			endDate.data = new Date(time.getTime() + DateUtil.getMillisecondsOfOneDay() - 1000);
		}

		List<BackupSizeDetailDaoData> daoDatas = new ArrayList<BackupSizeDetailDaoData>();
		// One-element output array in which the DAO reports the total number of matching rows
		// across all pages.
		int[] totalNumNodes = new int[1];
		// A null sort column is sent as "". A null or true ascending flag is sent as 1, and false
		// as 0.
		dao.getBackupSizeDatailData(2,
				startDate.data, 
				endDate.data, 
				parameter.getBranchParameter().getBranchType().getId(),
				parameter.getBranchParameter().getBranchId(), 
				parameter.getGroupFilter().getGroupType().ordinal(), 
				parameter.getGroupFilter().getGroupSubType(),
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
				apptype.getValue(),
				pagingConfig.getStartIndex(),
				pagingConfig.getCount(),
				pagingConfig.getSortColumnName()==null ?"":pagingConfig.getSortColumnName(),
						(pagingConfig.getAsc() == null || pagingConfig.getAsc()) ? 1 : 0,
								TimeZone.getDefault().getRawOffset(), totalNumNodes, daoDatas);


		List<BackupSizeDetail> details = new ArrayList<BackupSizeDetail>();

		for(BackupSizeDetailDaoData daoData : daoDatas){

			BackupSizeDetail detail = new BackupSizeDetail();
			detail.setBranchId(daoData.getBranchId());
			detail.setBranchName(daoData.getBranchName());
			detail.setNodeId(daoData.getNodeId());
			// The name is trimmed first because replaceVmName checks the first character and drops
			// the last one, so surrounding spaces would break the parentheses detection.
			detail.setNodeName(replaceVmName(daoData.getNodeName().trim()));
			detail.setSizeInMb(daoData.getSizeInMb());
			detail.setType(BackupSizeAppType.parseInt(daoData.getAppType()));
			// Copied into a new Date. A null backup time from the DAO would throw here.
			detail.setLastSuccBackupTime(new Date(daoData.getLastSuccBackupTime().getTime()));
			details.add(detail);
		}

		ReportCommonPagingResult<BackupSizeDetail> result = new ReportCommonPagingResult<BackupSizeDetail>();
		result.setData(details);
		result.setStartIndex(pagingConfig.getStartIndex());
		// Uses the DAO's total rather than details.size(), so the caller learns the full size
		// across pages.
		result.setTotalCount(totalNumNodes[0]);

		return result;

	}

	/**
	 * Returns daily points, including forecast days, for the detail's single app type. Returns
	 * null when the query finds no rows or no buffer holds that type.
	 */
	public List<AppDataPoint> getBackupSizeTrendChartDataForOneNode(BackupSizeDetail detail, Date startDate, Date endDate, int forecastDays) throws EdgeServiceFault
	{

		List<BackupSizeDaoData> bkSizeDaoData = new ArrayList<BackupSizeDaoData>();

		// A trailing "(...)" part of the node name is used as the name pattern
		String nodeName = detail.getNodeName();
		// For example, "host (vm1)" becomes "(vm1)". The ')' must be the last character. The first
		// '(' is used, so "a(b)(c)" becomes "(b)(c)".
		int openIndex = nodeName.indexOf('(');
		int closeIndex = nodeName.lastIndexOf(')');
		if ( openIndex != -1 && closeIndex == (nodeName.length()-1) && openIndex < closeIndex ){
			nodeName = nodeName.substring(openIndex, closeIndex + 1);
		}

		startDate = DateUtil.precisionToDay(startDate);
		// endDate is moved one day forward before precisionToDay is applied. That later date also
		// serves as the buffer end and the chart end below.
		endDate = DateUtil.precisionToDay(DateUtil.addDays(endDate, 1));

		// Branch type, group and tier are all set to ALL. Only the branch id, the name pattern and
		// the app type narrow the query.
		dao.getBackupSizeTrendChartData(1, 
				startDate, 
				endDate, 
				GlobalBranchType.ALL.getId(),
				detail.getBranchId(), 
				GlobalGroupType.ALL.ordinal(), 
				"",
				nodeName, 
				NodeTier.All.getValue(), 
				detail.getType().getValue(), 
				0, 0, "", 0, TimeZone.getDefault().getRawOffset(), 
				new int[1], bkSizeDaoData);

		List<BackupSizeData> bkSizeDatas = new ArrayList<BackupSizeData>();

		if(bkSizeDaoData.size()>0)
		{
			for(BackupSizeDaoData daoData : bkSizeDaoData){
				BackupSizeData bd = new BackupSizeData(); 
				bd.setSizeInMb(daoData.getSizeInMb());
				bd.setTime(new Date(daoData.getTime().getTime()));
				bd.setAppType(BackupSizeAppType.parseInt(daoData.getAppType()));
				bd.setDateType(DateType.parseInt(daoData.getDateType()));
				bkSizeDatas.add(bd);
			}


			Map<BackupSizeAppType, IHistoryDataBuffer> backupSizeBuffers = BackupSizeTrendUtil.fillBuffers(bkSizeDatas, endDate);

			// Buffers are keyed by app type. When the node's type has no buffer, the method
			// returns null.
			if (backupSizeBuffers.containsKey(detail.getType())) {
				return generateAppDataPoints(backupSizeBuffers.get(detail.getType()), startDate, endDate, forecastDays);
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Builds one point list per type and adds All when there are several types. Each All point is
	 * then raised to at least the sum of the per-type points on the same calendar day. Returns
	 * null when there are no buffers.
	 */
	private Map<BackupSizeAppType, List<AppDataPoint>> generateDataPoints(Date startDate, Date endDate, List<BackupSizeAppType> backupSizeTypes, int forecastDays, Map<BackupSizeAppType, IHistoryDataBuffer> dataBuffers){

		if(dataBuffers == null || dataBuffers.isEmpty())
			return null;

		// All is added only when at least two distinct types exist. It yields points only if
		// fillBuffers produced an All buffer.
		if(backupSizeTypes.size() > 1 && !backupSizeTypes.contains(BackupSizeAppType.All)){
			backupSizeTypes.add(BackupSizeAppType.All);
		}
		Map<BackupSizeAppType, List<AppDataPoint>> backupSizeDataPoints = new HashMap<BackupSizeAppType, List<AppDataPoint>>();
		for (BackupSizeAppType type : backupSizeTypes) {
			IHistoryDataBuffer buffer = dataBuffers.get(type);
			// A type with no buffer, or with no values, is left out of the result map.
			if (buffer == null)
				continue;

			List<AppDataPoint> dataPoints = generateAppDataPoints(buffer, startDate, endDate, forecastDays);
			if (dataPoints == null)
				continue;

			backupSizeDataPoints.put(type, dataPoints);
		}

		// The total of a day is raised to at least the sum of the single types of that day
		List<AppDataPoint> totalBackupDataPoints = backupSizeDataPoints.get(BackupSizeAppType.All);
		// Example: an All point of 100 on a day where file is 60 and SQL is 70 gives a sum of 130,
		// so All becomes 130. Days are matched by year, month and day in the default time zone,
		// and only the first match per type counts.
		double sum = 0;
		Map<Date,AppDataPoint> totalBackupForcastDataPointMap = new HashMap<Date,AppDataPoint>();
		if(null != totalBackupDataPoints)
		{
			for (AppDataPoint totalBackupDataPoint : totalBackupDataPoints) {
				sum = 0;
				Date totalBackupDate = totalBackupDataPoint.getDate();
				for (BackupSizeAppType type : backupSizeTypes) {
					if(BackupSizeAppType.All==type)
						continue;
					List<AppDataPoint> tempAppDataPoints = backupSizeDataPoints.get(type);
					for (AppDataPoint dataPoint : tempAppDataPoints) {
						if (totalBackupDate.getYear() == dataPoint.getDate().getYear()
								&& totalBackupDate.getMonth() == dataPoint.getDate().getMonth()
								&& totalBackupDate.getDate() == dataPoint.getDate().getDate() ) {
							sum += dataPoint.getDataSize();
							break;
						}
					}
				}
				if(sum > totalBackupDataPoint.getDataSize())
					totalBackupDataPoint.setDataSize(sum);
				// The points are keyed by date, and the list is rebuilt in the original order. If
				// two points share a date, the later one fills both positions.
				totalBackupForcastDataPointMap.put(totalBackupDataPoint.getDate(), totalBackupDataPoint);
			}
			List<AppDataPoint> newTotalBackupDataPoints = new ArrayList<AppDataPoint>();
			for (AppDataPoint totalBakcupDataPoint : totalBackupDataPoints) {
				AppDataPoint dataPoint = totalBackupForcastDataPointMap.get(totalBakcupDataPoint.getDate());
				newTotalBackupDataPoints.add(dataPoint);
			}
			backupSizeDataPoints.put(BackupSizeAppType.All, newTotalBackupDataPoints);
		}


		return backupSizeDataPoints;
	}

	/**
	 * Asks the buffer for one value per day, from startDate to the buffer's last date plus
	 * forecastDays. Returns null if the buffer gives back nothing.
	 */
	private List<AppDataPoint> generateAppDataPoints(IHistoryDataBuffer buffer, Date startDate, Date endDate, int forecastDays) {
		Date appEndDate = buffer.getLastDate();
		// For example, a last date of Jan 10 with forecastDays 7 makes Jan 17 the final requested
		// day.
		Date forecastTime = new Date(appEndDate.getTime() + (long)forecastDays * DateUtil.getMillisecondsOfOneDay());
		Map<Date, Double> appChartData = buffer.getValue(
				startDate, forecastTime,
				DateUtil.getMillisecondsOfOneDay());
		if (appChartData.isEmpty())
			return null;

		List<AppDataPoint> dataPoints = new ArrayList<AppDataPoint>(); 

		boolean first = true;
		Iterator<Map.Entry<Date, Double>> it = appChartData
				.entrySet().iterator();

		AppDataPoint prevDp = null;
		Date prevDate = null;
		while (it.hasNext()) {
			Map.Entry<Date, Double> data = it.next();
			Date curDate = data.getKey();
			// Days before the first value are filled with empty points
			if(first){
				Date date = new Date(curDate.getYear(),curDate.getMonth(),curDate.getDate());
				Date startTemp = new Date(startDate.getTime());
				while(date.after(startTemp)){
					AppDataPoint dpMid = new AppDataPoint();
					dpMid.setNullData(true);
					dpMid.setDate(new Date(startTemp.getTime()));
					dataPoints.add(dpMid);
					startTemp.setTime(startTemp.getTime() + DateUtil.getMillisecondsOfOneDay());
				}
				first = false;
			}

			AppDataPoint dp = new AppDataPoint();
			dp.setDate(curDate);
			// Negative values are clamped to 0, and the long cast drops fractions, so 12.7 becomes
			// 12 and -3 becomes 0.
			dp.setDataSize((long) (data.getValue().doubleValue() < 0.0 ? 0.0
					: data.getValue().doubleValue()));
			// A point after the buffer's last date is a forecast point. When the previous point
			// falls exactly on that last date, the previous point is marked as the last real one.
			if (curDate.after(appEndDate)) {
				dp.setForecastData(true);
				if (prevDp != null && appEndDate.equals(prevDp.getDate())) {
					prevDp.setLastRealDataPoint(true);
				}
			}

			// Missing days between two values are filled with empty points
			Date tmpDate = new Date(curDate.getYear(),curDate.getMonth(),curDate.getDate());
			// Compares midnights. A previous value on Mar 4 and a current one on Mar 7 insert
			// empty points for Mar 5 and Mar 6. Any inserted point after the last real date is
			// flagged as forecast.
			if(prevDate != null && (prevDate.getTime() + DateUtil.getMillisecondsOfOneDay()) < tmpDate.getTime()){
				long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneDay();
				long curTime = tmpDate.getTime();
				while(prevTime < curTime){
					AppDataPoint dpMid = new AppDataPoint();
					dpMid.setNullData(true);
					dpMid.setDate(new Date(prevTime));
					if(prevTime > appEndDate.getTime() ){
						dpMid.setForecastData(true);
					}
					dataPoints.add(dpMid);
					prevTime += DateUtil.getMillisecondsOfOneDay();
				}
			}
			prevDp = dp;
			// The midnight form is stored, so the gap check for the next value works on day
			// starts.
			prevDate = tmpDate;
			dataPoints.add(dp);
		}
		return dataPoints;
	}

}
