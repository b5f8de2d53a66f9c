/*
 * Builds application data-size trend reports for the dashboard. Report-level queries filter by
 * branch, group, name pattern and tier, and each first calls generateOldBranchGroup so the old
 * branch and group values it reads are set. getAppDataPoints chains the steps: the trend entry
 * gives the overall date range and types, the data in that range is loaded,
 * AppTrendUtil.fillBuffers groups it per type, and generateDataPoints turns each buffer into daily
 * points with forecast days appended. Node-level methods query one ApplicationDetails instead, and
 * every query passes the default time zone's raw offset.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.AppDataDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.AppDataDetailDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.AppDataEntryDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.AppNodeDataDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IAppDataTrendDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.util.IHistoryDataBuffer;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.AppTrendUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AppDataTrendServiceImpl extends BaseReportServiceImpl implements IAppDataTrendService{
	private IAppDataTrendDao dao;
	/**
	 * Passed as the first argument to each report-level DAO query.
	 */
	private static final int AgentFilterEnabled = 1;
	
	public AppDataTrendServiceImpl(){
		dao = DaoFactory.getDao(IAppDataTrendDao.class);
	}
	
	public List<ApplicationData> getApplicationData(ReportParameter parameter, Date from, Date to) throws EdgeServiceFault{
		generateOldBranchGroup(parameter.getBranchParameter(),parameter.getGroupFilter());
		// The deprecated Date constructor cuts both bounds to local midnight, then the end moves
		// one day forward. For example, to = Mar 5 14:30 becomes Mar 6 00:00.
		Date fromDate = new Date(from.getYear(),from.getMonth(),from.getDate());
		Date toDate = new Date(to.getYear(),to.getMonth(),to.getDate());
		toDate.setTime(toDate.getTime()+ DashboardCommonUtil.getMillisecondsOfOneDay());
		List<AppDataDaoData> appDataDaoData = new ArrayList<AppDataDaoData>();
		dao.getAppDataTrendData(AgentFilterEnabled,
				parameter.getBranchParameter().getOldbranchId(),
				parameter.getBranchParameter().getOldbranchGroupId(), 
				parameter.getGroupFilter().getOldGroupString(), 
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
				fromDate, toDate,
				TimeZone.getDefault().getRawOffset(),
				appDataDaoData);
		
		List<ApplicationData> appData = new ArrayList<ApplicationData>();
		if(appDataDaoData != null){
			for(AppDataDaoData daoData : appDataDaoData){
				ApplicationData data = new ApplicationData();
				data.setTime(new Date(daoData.getUpdatetime().getTime()));
				data.setApplicationType(ApplicationType.parseInt(daoData.getCategoryID()));
				data.setDateType(DateType.parseInt(daoData.getDateType()));
				data.setSizeInMb(daoData.getSize());
				appData.add(data);
			}
		}
		return appData;
	}
	
	public ApplicationDataEntry getApplicationDataTrendEntry(ReportParameter parameter) 
		throws EdgeServiceFault{
		generateOldBranchGroup(parameter.getBranchParameter(),parameter.getGroupFilter());
		List<AppDataEntryDaoData> daoDataEntries = new ArrayList<AppDataEntryDaoData>();
		dao.getAppDataTrendEntry(AgentFilterEnabled,
				parameter.getBranchParameter().getOldbranchId(),
				parameter.getBranchParameter().getOldbranchGroupId(),
				parameter.getGroupFilter().getOldGroupString(), 
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
				TimeZone.getDefault().getRawOffset(),
				daoDataEntries);
		// No entry rows yields null; getAppDataPoints treats that as "no trend".
		if(daoDataEntries.isEmpty()){
			return null;
		}
		
		List<ApplicationType> allTypes = new ArrayList<ApplicationType>();
		Date startTime = daoDataEntries.get(0).getStartTime();
		Date endTime = daoDataEntries.get(0).getEndTime();
		ApplicationDataEntry dataEntry = new ApplicationDataEntry();
		// Finds the earliest start and latest end across all rows and records each row's category;
		// a category repeated across rows is added again.
		for(AppDataEntryDaoData daoData : daoDataEntries){
			if(startTime.after(daoData.getStartTime())){
				startTime = daoData.getStartTime();
			}
			
			if(endTime.before(daoData.getEndTime())){
				endTime = daoData.getEndTime();
			}
			
			allTypes.add(ApplicationType.parseInt(daoData.getCategoryID()));
		}
		
		// If the range came out reversed, the bounds are swapped so the start never follows the
		// end.
		if(startTime.after(endTime)){
			Date tmpTime = startTime;
			startTime = endTime;
			endTime = tmpTime;
		}
		// Both bounds are stored cut to midnight.
		dataEntry.setStartTime(new Date(startTime.getYear(), startTime.getMonth(), startTime.getDate()));
		dataEntry.setEndTime(new Date(endTime.getYear(), endTime.getMonth(), endTime.getDate()));
		dataEntry.setAllTypes(allTypes);
		return dataEntry;
	}
	
	public AppTrendDetailPagingResult getApplicationDetails(AppTrendPagingConfig pagingConfig, 
			ReportParameter parameter, 
			Date time,List<ApplicationType> appTypes) 
		throws EdgeServiceFault{
		generateOldBranchGroup(parameter.getBranchParameter(),parameter.getGroupFilter());

		List<AppDataDetailDaoData> appDataDetailDaoData = new ArrayList<AppDataDetailDaoData>();
		Date timeFrom = time;
		// The window covers one day minus one second. For example, time = Mar 5 00:00 gives timeTo
		// = Mar 5 23:59:59.
		Date timeTo = new Date(time.getTime() + DateUtil.getMillisecondsOfOneDay() - 1000);	
		String xmlAppTypes = "";
		// Builds a filter such as <ROOT><AppType ID="n"/>…</ROOT>; a null or empty type list
		// leaves the string empty.
		if(!(appTypes == null || appTypes.isEmpty())){
			for(ApplicationType type : appTypes){
				if(xmlAppTypes.isEmpty()){
					xmlAppTypes = "<ROOT>";
				}
				xmlAppTypes += "<AppType ID=\""+Integer.toString(type.getValue())+"\"/>";
			}
			if(!xmlAppTypes.isEmpty()){
				xmlAppTypes += "</ROOT>";
			}
		}
		// The count query runs first. When it finds zero rows, an empty result is returned without
		// running the page query.
		long total_cnt[] = new long[1];
		
		dao.getAppDataTrendDataDetails_total_cnt(AgentFilterEnabled,
				parameter.getBranchParameter().getOldbranchId(),
				parameter.getBranchParameter().getOldbranchGroupId(),
				parameter.getGroupFilter().getOldGroupString(), 
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
                timeFrom,timeTo, xmlAppTypes, 
                TimeZone.getDefault().getRawOffset(), 
                total_cnt);
		long totalCount = total_cnt[0];
		
		AppTrendDetailPagingResult result = new AppTrendDetailPagingResult();
		if(totalCount == 0){
			return result;
		}
		
		long pageCount = pagingConfig.getCount();
		long startIndex = pagingConfig.getStartIndex();
		// Integer division gives a zero-based page, sent one-based. For example, start 40 with
		// count 20 gives page 2, passed as 3.
		long startPage = pagingConfig.getStartIndex()/pagingConfig.getCount();
		// The page size stays whole even on the last page: the procedure places a page by its number
		// times this size.
		dao.getAppDataTrendDataDetails(AgentFilterEnabled,
				parameter.getBranchParameter().getOldbranchId(),
				parameter.getBranchParameter().getOldbranchGroupId(),
				parameter.getGroupFilter().getOldGroupString(), 
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
                timeFrom,timeTo, xmlAppTypes, 
                startPage+1, 
                pageCount, 
				pagingConfig.getSortColumnId(),
				(pagingConfig.getAsc()==null) || pagingConfig.getAsc() ? 1 : 0,
                TimeZone.getDefault().getRawOffset(), 
                appDataDetailDaoData);
		
		List<ApplicationDetails> datas = new ArrayList<ApplicationDetails>();
		if(!appDataDetailDaoData.isEmpty()){
			for(AppDataDetailDaoData daoData : appDataDetailDaoData){
				ApplicationDetails data = new ApplicationDetails();
				data.setBranchId(daoData.getBranchId());
				data.setBranchName(daoData.getBranchName());
				data.setInstanceName(daoData.getInstanceName());
				data.setMajorVersion(daoData.getMajorVersion());
				data.setMinorVersion(daoData.getMinorVersion());
				data.setNodeName(daoData.getNodeName());
				data.setSizeInMb(daoData.getSize());
				data.setType(ApplicationType.parseInt(daoData.getCategoryID()));
				// The type and the combined type-plus-instance value are both set from the same
				// category code.
				data.setAppTypeAndIns(daoData.getInstanceName(), ApplicationType.parseInt(daoData.getCategoryID()));
				datas.add(data);
			}
		}
		
		// Both values are narrowed from long to int for the result.
		result.setStartIndex((int)startIndex);
		result.setTotalCount((int)totalCount);
		result.setData(datas);
		
		return result;
	}
	
	public List<ApplicationData> getNodeApplicationData(ApplicationDetails detail, Date from, Date to) 
		throws EdgeServiceFault{
		// Only the end bound is cut to midnight and moved a day forward; from is passed as given.
		Date toDate = new Date(to.getYear(),to.getMonth(),to.getDate());
		toDate.setTime(toDate.getTime()+ DateUtil.getMillisecondsOfOneDay());
		return privGetNodeApplicationData(detail, from, toDate);
	}
	
	public AppTrendData getAppDataPoints(ReportParameter parameter,int forecastDays) 
		throws EdgeServiceFault{
		// Returns null when there is no entry or no data in the entry's range, so callers must
		// check for it.
		ApplicationDataEntry entry = getApplicationDataTrendEntry(parameter);
		if(entry == null){
			return null;
		}
		List<ApplicationData> appDatas = getApplicationData(parameter, entry.getStartTime(), entry.getEndTime());
		
		if(appDatas == null || appDatas.isEmpty()){
			return null;
		}
		
		AppTrendData trendData = new AppTrendData();
		trendData.setStartDate(new Date(entry.getStartTime().getYear(),
				entry.getStartTime().getMonth(),
				entry.getStartTime().getDate()));
		trendData.setEndDate(new Date(entry.getEndTime().getYear(),
				entry.getEndTime().getMonth(),
				entry.getEndTime().getDate()));
		// The forecast horizon is the end date plus forecastDays days. The long cast makes the
		// product long, e.g. 30 × 86,400,000 = 2,592,000,000, which exceeds int.
		trendData.setFinalDate(new Date(trendData.getEndDate().getTime() + (long)forecastDays * DateUtil.getMillisecondsOfOneDay()));
		trendData.setAllTypes(entry.getAllTypes());
		
		Map<ApplicationType, List<AppDataPoint>> appDataPoints = 
			generateDataPoints(trendData.getStartDate(), trendData.getEndDate(), 
					entry.getAllTypes(),forecastDays,AppTrendUtil.fillBuffers(appDatas, entry.getEndTime()));
		trendData.setTrendDataPoints(appDataPoints);
		
		return trendData;
	}
	
	public List<AppDataPoint> getNodeAppDataPoints(ApplicationDetails detail, 
			Date from, Date to,int forecastDays) 
		throws EdgeServiceFault{
		Date toDate = new Date(to.getYear(),to.getMonth(),to.getDate());
		toDate.setTime(toDate.getTime()+ DateUtil.getMillisecondsOfOneDay());
		
		List<ApplicationData> appDatas = privGetNodeApplicationData(detail, from, toDate);

		// Buffers are keyed by application type; only the buffer for this node's type is used, and
		// null is returned if that type has no buffer.
		Map<ApplicationType, IHistoryDataBuffer> buffers = AppTrendUtil.fillBuffers(appDatas, to);

		if(buffers.containsKey(detail.getType())){
			return generateAppDataPoints(buffers.get(detail.getType()), 
					from, 
					to, 
					forecastDays);
		}
		
		return null;
	}
	
	private List<ApplicationData> privGetNodeApplicationData(ApplicationDetails detail, Date from, Date to)
		throws EdgeServiceFault{
		// Returns null both for a null detail and when the query finds no rows.
		if(detail == null){
			return null;
		}
		
		List<AppNodeDataDaoData> appNodeDataDaoData = new ArrayList<AppNodeDataDaoData>();
		dao.getAppDataTrendNodeData(detail.getBranchId(), 
				detail.getNodeName(),
				detail.getInstanceName(), 
				detail.getType().getValue(), 
				detail.getMajorVersion(), 
				detail.getMinorVersion(),
				from,to,
				TimeZone.getDefault().getRawOffset(),
				appNodeDataDaoData);
		
		if(appNodeDataDaoData.isEmpty()){
			return null;
		}
		
		List<ApplicationData> appDatas = new ArrayList<ApplicationData>();
		for(AppNodeDataDaoData daoData : appNodeDataDaoData){
			ApplicationData data = new ApplicationData();
			data.setApplicationType(ApplicationType.parseInt(daoData.getCategoryID()));
			data.setDateType(DateType.parseInt(daoData.getDateType()));
			data.setSizeInMb(daoData.getSize());
			data.setTime(new Date(daoData.getUpdatetime().getTime()));
			appDatas.add(data);
		}
		return appDatas;
	}
	
	private Map<ApplicationType, List<AppDataPoint>> generateDataPoints(
			Date startDate,
			Date endDate,List<ApplicationType> appTypes,
			int forecastDays,
			Map<ApplicationType, IHistoryDataBuffer> dataBuffers){
		if(dataBuffers == null ||dataBuffers.isEmpty()){
			return null;
		}
		// When more than one type is present, All is added to the list passed in; the caller's
		// list itself is changed.
		if(appTypes.size()>1&&!appTypes.contains(ApplicationType.All))
		{
			appTypes.add(ApplicationType.All);
		}
		Map<ApplicationType,List<AppDataPoint>> appDataPoints = new HashMap<ApplicationType,List<AppDataPoint>>();
		// Types with no buffer, or whose buffer gives no points, are left out of the map.
		for(ApplicationType type : appTypes){
			IHistoryDataBuffer buffer = dataBuffers.get(type);
			if(buffer == null){
				continue;
			}
			List<AppDataPoint> dataPoints = generateAppDataPoints(buffer, startDate, endDate,
					forecastDays);
			if(dataPoints == null){
				continue;
			}
			appDataPoints.put(type,dataPoints);
		}
		
		// The "All" series is raised to at least the sum of the per-type values of the same day
		List<AppDataPoint> typeAllDataPoints = appDataPoints.get(ApplicationType.All);
		double sum = 0.0;
		// Points are keyed by their date and the list is rebuilt in the original order. Points
		// sharing an exact date collapse to the last one kept for that date.
		Map<Date,AppDataPoint> typeAllForcastDataPointMap = new HashMap<Date,AppDataPoint>();
		if(null != typeAllDataPoints){
			for( AppDataPoint typeAllDataPoint : typeAllDataPoints){
				sum = 0.0;
				Date typeAllDate = typeAllDataPoint.getDate();
				for(ApplicationType type : appTypes){
					if(ApplicationType.All == type || appDataPoints.get(type) == null)continue;
					for(AppDataPoint dataPoint : appDataPoints.get(type)){
						// Matches by calendar day and takes only the first point per type for that
						// day.
						if(typeAllDate.getYear() == dataPoint.getDate().getYear()&&typeAllDate.getMonth() == dataPoint.getDate().getMonth()
								&&typeAllDate.getDate() == dataPoint.getDate().getDate())
						{
							sum += dataPoint.getDataSize();
							break;
						}
					}
				}
				if(sum > typeAllDataPoint.getDataSize()){
					typeAllDataPoint.setDataSize(sum);
				}
				typeAllForcastDataPointMap.put(typeAllDataPoint.getDate(), typeAllDataPoint);
			}
			List<AppDataPoint> newTypeAllDataPoints = new ArrayList<AppDataPoint>();
			for( AppDataPoint typeAllDataPoint : typeAllDataPoints){
				AppDataPoint dataPoint = typeAllForcastDataPointMap.get(typeAllDataPoint.getDate());
				newTypeAllDataPoints.add(dataPoint);
			}
			appDataPoints.put(ApplicationType.All, newTypeAllDataPoints);
		}
		return appDataPoints;
	}
	
	/**
	 * Produces daily points from startDate through endDate plus forecastDays. Missing leading days
	 * and gaps between days get null-data points. Values are clamped at zero and truncated to
	 * long, and points after the buffer's last date are marked as forecast. Returns null when the
	 * buffer gives no values.
	 */
	private List<AppDataPoint> generateAppDataPoints(IHistoryDataBuffer buffer, Date startDate, Date endDate, int forecastDays){
		Date appEndDate = buffer.getLastDate();
		
		Date forecastTime = new Date(endDate.getTime() + (long)forecastDays * DateUtil.getMillisecondsOfOneDay());
		Map<Date, Double> appChartData = buffer.getValue(startDate, forecastTime, 
														 DateUtil.getMillisecondsOfOneDay());
		if(appChartData.isEmpty()){
			return null;
		}
		List<AppDataPoint> dataPoints = new LinkedList<AppDataPoint>();
		
		boolean first = true;
		Iterator<Map.Entry<Date, Double>> it = appChartData.entrySet().iterator();
		AppDataPoint prevDp = null;
		Date prevDate = null;
		while(it.hasNext()){
			Map.Entry<Date, Double> data = it.next();
			Date curDate = data.getKey();
			if(first){
				Date date = new Date(curDate.getYear(),curDate.getMonth(),curDate.getDate());
				Date startTemp = new Date(startDate.getTime());
				// Leading padding example: startDate Mar 1 with the first value on Mar 3 adds null
				// points for Mar 1 and Mar 2.
				while(date.after(startTemp)){
					AppDataPoint dpMid = new AppDataPoint();
					dpMid.setNullData(true);
					dpMid.setDate(new Date(startTemp.getTime()));
					dataPoints.add(dpMid);
					startTemp.setTime(startTemp.getTime()+ DateUtil.getMillisecondsOfOneDay());
				}
				first = false;
			}
			AppDataPoint dp = new AppDataPoint();
			dp.setDate(curDate);
			dp.setDataSize((long)(data.getValue() < 0 ? 0 : data.getValue()));
			// The previous point is flagged as the last real one only when its date equals the
			// buffer's last date exactly.
			if(curDate.after(appEndDate)){
				dp.setForecastData(true);
				if(prevDp != null && appEndDate.equals(prevDp.getDate())){
					prevDp.setLastRealDataPoint(true);
				}
			}
			
			Date tmpDate = new Date(curDate.getYear(),curDate.getMonth(),curDate.getDate());
			// Gap example: a previous day of Mar 3 and a current day of Mar 6 insert null points
			// for Mar 4 and Mar 5 before the current point.
			if(prevDate != null && prevDate.getTime()+ DateUtil.getMillisecondsOfOneDay() < tmpDate.getTime()){
				long prevTime = prevDate.getTime() + DateUtil.getMillisecondsOfOneDay();
				long curTime = tmpDate.getTime();
				for(; prevTime < curTime; prevTime += DateUtil.getMillisecondsOfOneDay()){
					AppDataPoint dpMid = new AppDataPoint();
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
}
