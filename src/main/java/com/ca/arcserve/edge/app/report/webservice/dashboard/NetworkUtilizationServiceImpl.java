/*
 * Serves the network-utilization dashboard by querying NIC utilization through the trend DAO and
 * converting the rows to contract types. The two trend methods collect raw rows, merge rows that
 * map to the same time slot via sumUtilizationsByDate, and emit each slot's average usage. The
 * entry method finds the overall earliest start and latest end. The details method pairs one page
 * of per-node rows with a separate total-count query. Filter-driven methods call
 * generateOldBranchGroup before querying, because the DAO arguments are read from the fields it
 * prepares.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.INetworkTrendDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.NicUtilizationDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.NicUtilizationDetailDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.NicUtilizationEntryDaoData;
import com.ca.arcserve.edge.app.report.common.TimeConvertUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NetworkUtilizationServiceImpl extends BaseReportServiceImpl implements INetworkUtilizationService{

	/**
	 * Fixed first argument given to every DAO call in this service.
	 */
	private static final int AgentFilterEnabled = 1;
	/**
	 * A single DAO instance used by all methods; each of its calls fills the list or array
	 * supplied as its last argument.
	 */
	private INetworkTrendDao dao = DaoFactory.getDao(INetworkTrendDao.class);

	public List<NetworkUtilizationData> getNetworkUtilizationData(ReportParameter filter, Date from, Date to) throws EdgeServiceFault {
		// Has to precede the DAO call, which reads the old branch id, branch group id and group
		// string from these filter objects.
		generateOldBranchGroup(filter.getBranchParameter(), filter.getGroupFilter());
		List<NicUtilizationDaoData> nicDataDaoData = new ArrayList<NicUtilizationDaoData>();

		dao.getNicUtilizationTrendData(AgentFilterEnabled, 
				filter.getBranchParameter().getOldbranchId(), 
				filter.getBranchParameter().getOldbranchGroupId(), 
				filter.getGroupFilter().getOldGroupString(), 
				filter.getNamePattern(),
				filter.getTier().getValue(),  
				from, to, nicDataDaoData );

		List<NetworkUtilizationData> nicData = new ArrayList<NetworkUtilizationData>();
		if(nicDataDaoData != null)
		{
			// Rows sharing a normalised time slot are combined so each slot becomes exactly one
			// data point.
			HashMap<Date, NicUtilizationDaoData> daoDataHash = sumUtilizationsByDate(nicDataDaoData);
			// Iteration follows the HashMap key set, so points are not returned in time order.
			for(Date t : daoDataHash.keySet()) {
				NetworkUtilizationData data = new NetworkUtilizationData();
				data.setTime(t);
				NicUtilizationDaoData daoData = daoDataHash.get(t);
				data.setDateType(DateType.parseInt(daoData.getDateType()));
				// Average per slot is total usage divided by total row count with integer
				// division; usage 100 over 3 rows gives 33.
				data.setUsage(daoData.getUsage()/daoData.getRowNum());
				nicData.add(data);
			}
		}
		return nicData;
	}

	// Groups records by time slot; records of the same date type are summed, a higher date type replaces the entry.
	private HashMap<Date, NicUtilizationDaoData> sumUtilizationsByDate(
			List<NicUtilizationDaoData> nicDataDaoData) {
		HashMap<Date, NicUtilizationDaoData> daoDataHash = new HashMap<Date, NicUtilizationDaoData>();
		for (NicUtilizationDaoData daoData : nicDataDaoData) {
			// The key is the update date passed through convertToWholeHour and then
			// covertToSaturday with the row's date type; equal resulting Dates share an entry.
			Date t = TimeConvertUtil.covertToSaturday(TimeConvertUtil.convertToWholeHour(daoData
					.getUpdatedate()), daoData.getDateType());
			if(daoDataHash.containsKey(t))
			{
				// Equal date types accumulate, so a stored 50 over 2 rows plus an incoming 10 over
				// 1 row becomes 60 over 3 rows.
				if(daoDataHash.get(t).getDateType() == daoData.getDateType())
				{
					long usage = daoDataHash.get(t).getUsage() + daoData.getUsage();
					daoDataHash.get(t).setUsage(usage);
					long rowNum = daoDataHash.get(t).getRowNum() + daoData.getRowNum();
					daoDataHash.get(t).setRowNum(rowNum);
				}
				else if(daoData.getDateType() > daoDataHash.get(t).getDateType())
				{
					daoDataHash.put(t, (NicUtilizationDaoData)daoData.clone());
				}
			}
			else
				daoDataHash.put(t, (NicUtilizationDaoData)daoData.clone());
		}		
		
		return daoDataHash;
	}

	public NetworkUtilizationDataEntry getNetworkUtilizationDataTrendEntry(
			ReportParameter filter) throws EdgeServiceFault {
		generateOldBranchGroup(filter.getBranchParameter(), filter.getGroupFilter());
		List<NicUtilizationEntryDaoData> daoDataEntries = new ArrayList<NicUtilizationEntryDaoData>();

		dao.getNicUtilizationTrendEntry(AgentFilterEnabled, 
				filter.getBranchParameter().getOldbranchId(), 
				filter.getBranchParameter().getOldbranchGroupId(), 
				filter.getGroupFilter().getOldGroupString(), 
				filter.getNamePattern(), filter.getTier().getValue(),daoDataEntries );

		// Yields null if no rows came back or the first row is missing a start or end time.
		if(daoDataEntries.isEmpty() || daoDataEntries.get(0).getStartTime() == null || daoDataEntries.get(0).getEndTime() == null)
			return null;

		Date startTime = daoDataEntries.get(0).getStartTime();
		Date endTime = daoDataEntries.get(0).getEndTime();
		NetworkUtilizationDataEntry dataEntry = new NetworkUtilizationDataEntry();
		// Takes the minimum start and the maximum end across all rows; for example, rows covering
		// 2–6 and 4–9 produce 2–9.
		for(NicUtilizationEntryDaoData daoData : daoDataEntries) {
			if( startTime.compareTo(daoData.getStartTime()) > 0)
				startTime = daoData.getStartTime();
			if(endTime.compareTo(daoData.getEndTime()) < 0)
				endTime = daoData.getEndTime();
		}
		// Swaps the bounds if needed so that start never follows end.
		if(startTime.compareTo(endTime)>0) {
			Date tmpTime = startTime;
			startTime = endTime;
			endTime = tmpTime;
		}
		dataEntry.setStartTime(startTime);
		dataEntry.setEndTime(endTime);
		
		return dataEntry;

	}

	public NetworkUtilizationDetailPagingResult getNetworkUtilizationDetails(
			NetworkUtilizationPagingConfig pagingConfig,
			ReportParameter filter, Date time) throws EdgeServiceFault {
		generateOldBranchGroup(filter.getBranchParameter(), filter.getGroupFilter());
		List<NicUtilizationDetailDaoData> nicDataDetailDaoData = new ArrayList<NicUtilizationDetailDaoData>();

		// Sort order becomes 0 only for an explicit false asc, and 1 for null or true. The final
		// flag is 1 when time is a daily record date.
		dao.getNicUtilizationTrendDataDetails(AgentFilterEnabled, 
				filter.getBranchParameter().getOldbranchId(), 
				filter.getBranchParameter().getOldbranchGroupId(), 
				filter.getGroupFilter().getOldGroupString(), 
				filter.getNamePattern(), 
				filter.getTier().getValue(), 
				time,
				pagingConfig.getStartIndex(),pagingConfig.getCount(), 
				pagingConfig.getSortColumnId(),(pagingConfig.getAsc() != null && !pagingConfig.getAsc()) ? 0 : 1, 
				TimeConvertUtil.isDailyRecordDate(time)?1:0,	
				nicDataDetailDaoData);

		List<NetworkUtilizationDetails> datas = new ArrayList<NetworkUtilizationDetails>();
		// Maps each DAO row to a contract object, including update time, OS fields and MAC
		// address.
		if(!nicDataDetailDaoData.isEmpty()) {
			for( NicUtilizationDetailDaoData daoData : nicDataDetailDaoData ) {
				NetworkUtilizationDetails data = new NetworkUtilizationDetails();
				data.setBranchId(daoData.getBranchId());
				data.setBranchName(daoData.getBranchName());
				data.setNodeName(daoData.getNodeName());
				data.setProtectedBy(daoData.getProtectedBy());
				data.setTier(daoData.getTier());
				data.setUpdateTime(daoData.getUpdatedate());
				data.setUsage(daoData.getUsage());
				// The link speed is divided by one million using long division, so 1000000000
				// becomes 1000 and anything under one million becomes 0.
				data.setSpeed(daoData.getLinkspeed() / 1000L / 1000L);
				data.setOsCaption(daoData.getCaption());
				data.setOsVersion(daoData.getVersion());
				data.setOsLanguage(daoData.getOSLanguage());
				// The service pack major version is turned into text, so 2 becomes "2".
				data.setOsSPvsersion(String.valueOf(daoData.getServicePackMajorVersion()));
				data.setOsDirectory(daoData.getSystemDirectory());
				data.setOsDevice(daoData.getSystemDevice());
				data.setMacAddress(daoData.getMacAddr());
				
				datas.add(data);
			}
		}
		// Single-slot array that the count query writes its result into.
		int[] totalNumNodes = new int[1];
		
		// Applies the page query's filters and daily flag without start index or count, so the
		// total spans every page.
		dao.getNicUtilizationTrendDataDetailsTotalNum(AgentFilterEnabled, 
				filter.getBranchParameter().getOldbranchId(), 
				filter.getBranchParameter().getOldbranchGroupId(), 
				filter.getGroupFilter().getOldGroupString(), 
				filter.getNamePattern(), 
				filter.getTier().getValue(), 
				time,
				TimeConvertUtil.isDailyRecordDate(time)?1:0	,	
				totalNumNodes);

		NetworkUtilizationDetailPagingResult result = new NetworkUtilizationDetailPagingResult();
		// The start index is copied from the request, not computed from the returned rows.
		result.setStartIndex(pagingConfig.getStartIndex());
		result.setTotalCount(totalNumNodes[0]);
		result.setData(datas);

		return result;
	}

	public List<NetworkUtilizationData> getNodeNetworkUtilizationData(
			 NetworkUtilizationDetails detail, Date from, Date to) throws EdgeServiceFault {
		// Returns null instead of an empty list when no detail is given.
		if(detail == null)
			return null;

		// Moves the query start back one calendar day from from, using the default time zone; to
		// stays as given.
		Calendar c = Calendar.getInstance();
		c.setTime(from);
		c.add(Calendar.DATE, -1);    		

		List<NicUtilizationDaoData> nicDataDaoData = new ArrayList<NicUtilizationDaoData>();
		
		// Filters on this node's branch and name only. The group arguments are empty and tier is
		// All (-1) instead of the report filter.
		dao.getNicUtilizationTrendData(AgentFilterEnabled, 
				Long.toString(detail.getBranchId()), "", "", 
				detail.getNodeName(), NodeTier.All.getValue(), 
				c.getTime(), to, nicDataDaoData );

		List<NetworkUtilizationData> nicData = new ArrayList<NetworkUtilizationData>();
		if(nicDataDaoData != null)
		{
			// Same slot merging and averaging as in getNetworkUtilizationData.
			HashMap<Date, NicUtilizationDaoData> daoDataHash = sumUtilizationsByDate(nicDataDaoData);		
			for(Date t : daoDataHash.keySet()) {
				NetworkUtilizationData data = new NetworkUtilizationData();
				data.setTime(t);
				NicUtilizationDaoData daoData = daoDataHash.get(t);
				data.setDateType(DateType.parseInt(daoData.getDateType()));
				data.setUsage(daoData.getUsage()/daoData.getRowNum());
				nicData.add(data);
			}
		}
		return nicData;
	}
}
