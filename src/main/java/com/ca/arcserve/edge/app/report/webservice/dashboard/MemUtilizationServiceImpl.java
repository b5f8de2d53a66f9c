/*
 * Serves the memory-utilization dashboard by turning report filters into DAO queries and reshaping
 * the returned rows into contract objects. The trend methods fetch raw rows, merge them into time
 * slots with sumUtilizationsByDate and report each slot's average usage. The entry method reduces
 * rows to one overall start–end range. The details method returns one page of per-node rows, plus
 * a total count from a second query. Every filter-driven method first calls
 * generateOldBranchGroup, and all queries go through one DAO instance that fills caller-supplied
 * lists or arrays.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IMemUtilizationDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.MemUtilizationDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.MemUtilizationDetailDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.MemUtilizationEntryDaoData;
import com.ca.arcserve.edge.app.report.common.TimeConvertUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationTrendDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationTrendPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MemUtilizationServiceImpl extends BaseReportServiceImpl
		implements
			IMemUtilizationService {

	/**
	 * Constant passed as the first argument of every DAO query in this class.
	 */
	private static final int AgentFilterEnabled = 1;
	/**
	 * One DAO per service instance, shared by all methods; its query methods write results into
	 * the list or array passed last instead of returning them.
	 */
	private IMemUtilizationDao dao = DaoFactory
			.getDao(IMemUtilizationDao.class);

	public List<MemUtilizationData> getMemUtilizationData(ReportParameter parameter, Date from, Date to) throws EdgeServiceFault {
		// Must run before the query, because the DAO arguments below read the old branch id,
		// branch group id and group string from these same parameter objects.
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		List<MemUtilizationDaoData> memDataDaoData = new ArrayList<MemUtilizationDaoData>();

		dao.getMemUtilizationTrendData(AgentFilterEnabled, parameter
				.getBranchParameter().getOldbranchId(), parameter
				.getBranchParameter().getOldbranchGroupId(), parameter
				.getGroupFilter().getOldGroupString(), parameter
				.getNamePattern(), parameter.getTier().getValue(), from, to,
				memDataDaoData);
		List<MemUtilizationData> memData = new ArrayList<MemUtilizationData>();
		if (memDataDaoData != null) {
			// Several rows can fall into one time slot, so merging them first yields one point per
			// slot.
			HashMap<Date, MemUtilizationDaoData> daoDataHash = sumUtilizationsByDate(memDataDaoData);
			// Points come out in HashMap key order, so the returned list is not sorted by time.
			for (Date t : daoDataHash.keySet()) {
				MemUtilizationData data = new MemUtilizationData();
				data.setTime(t);
				MemUtilizationDaoData daoData = daoDataHash.get(t);
				data.setDateType(DateType.parseInt(daoData.getDateType()));				
				// The slot's average is summed usage over summed row count, using integer
				// division, so usage 70 over 3 rows gives 23.
				data.setUsage(daoData.getUsage()/daoData.getRowNum());
				memData.add(data);    				
			}
		}
		return memData;
	}

	// Groups records by time slot; records of the same date type are summed, a higher date type replaces the entry.
	private HashMap<Date, MemUtilizationDaoData> sumUtilizationsByDate(List<MemUtilizationDaoData> memDataDaoData)
	{
		HashMap<Date, MemUtilizationDaoData> daoDataHash = new HashMap<Date, MemUtilizationDaoData>();
		for (MemUtilizationDaoData daoData : memDataDaoData) {
			// The slot key is the update date rounded by convertToWholeHour, then adjusted by
			// covertToSaturday using the record's date type; rows that normalise to the same Date
			// share one entry.
			Date t = TimeConvertUtil.covertToSaturday(TimeConvertUtil.convertToWholeHour(daoData
					.getUpdatedate()), daoData.getDateType());
			if(daoDataHash.containsKey(t))
			{
				// With the same date type, a stored entry with usage 40 over 2 rows plus a record
				// with 20 over 1 row becomes usage 60 over 3 rows.
				if(daoDataHash.get(t).getDateType() == daoData.getDateType())
				{
					long usage = daoDataHash.get(t).getUsage() + daoData.getUsage();
					daoDataHash.get(t).setUsage(usage);
					long rowNum = daoDataHash.get(t).getRowNum() + daoData.getRowNum();
					daoDataHash.get(t).setRowNum(rowNum);
				}
				
				// A higher date type drops whatever was summed for this slot so far; a record with
				// a lower date type is ignored.
				if(daoData.getDateType() > daoDataHash.get(t).getDateType())
				{
					daoDataHash.put(t, (MemUtilizationDaoData)daoData.clone());
				}
			}
			else
			{
				// The clone is what gets stored, and it is the object that later setUsage and
				// setRowNum calls add into.
				daoDataHash.put(t, (MemUtilizationDaoData)daoData.clone());
			}
		}
		
		return daoDataHash;		
	}

	public MemUtilizationDataEntry getMemUtilizationDataTrendEntry(ReportParameter parameter) throws EdgeServiceFault {
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		List<MemUtilizationEntryDaoData> daoDataEntries = new ArrayList<MemUtilizationEntryDaoData>();

		dao.getMemUtilizationTrendEntry(AgentFilterEnabled, parameter
				.getBranchParameter().getOldbranchId(), parameter
				.getBranchParameter().getOldbranchGroupId(), parameter
				.getGroupFilter().getOldGroupString(), parameter
				.getNamePattern(), parameter.getTier().getValue(),
				daoDataEntries);
		// Returns null when nothing came back or when the first row lacks either bound, so callers
		// must handle null.
		if (daoDataEntries.isEmpty() || daoDataEntries.get(0).getStartTime() == null || daoDataEntries.get(0).getEndTime() == null)
			return null;

		Date startTime = daoDataEntries.get(0).getStartTime();
		Date endTime = daoDataEntries.get(0).getEndTime();
		MemUtilizationDataEntry dataEntry = new MemUtilizationDataEntry();
		
		// Widens the range to the earliest start and the latest end over all rows; for example,
		// rows spanning 3–5 and 1–4 give 1–5.
		for (MemUtilizationEntryDaoData daoData : daoDataEntries) {
			if (startTime.compareTo(daoData.getStartTime()) > 0)
				startTime = daoData.getStartTime();
			if (endTime.compareTo(daoData.getEndTime()) < 0)
				endTime = daoData.getEndTime();
		}
		// Ensures the returned start is never after the returned end.
		if (startTime.compareTo(endTime) > 0) {
			Date tmpTime = startTime;
			startTime = endTime;
			endTime = tmpTime;
		}
		dataEntry.setStartTime(startTime);
		dataEntry.setEndTime(endTime);
		return dataEntry;
	}

	public MemUtilizationTrendDetailPagingResult getMemUtilizationDetails(
			MemUtilizationTrendPagingConfig pagingConfig,
			ReportParameter parameter, Date time) throws EdgeServiceFault {
		generateOldBranchGroup(parameter.getBranchParameter(), parameter.getGroupFilter());
		List<MemUtilizationDetailDaoData> memDataDetailDaoData = new ArrayList<MemUtilizationDetailDaoData>();

		// The sort flag is 0 only when asc is explicitly false; null or true gives 1. The last
		// flag is 1 when time is a daily record date.
		dao.getMemUtilizationTrendDataDetails(AgentFilterEnabled, parameter
				.getBranchParameter().getOldbranchId(), parameter
				.getBranchParameter().getOldbranchGroupId(), parameter
				.getGroupFilter().getOldGroupString(), parameter
				.getNamePattern(), parameter.getTier().getValue(), time,
				pagingConfig.getStartIndex(), pagingConfig.getCount(),
				pagingConfig.getSortColumnId(), (pagingConfig.getAsc() != null && !pagingConfig.getAsc()) ? 0 : 1, 
				TimeConvertUtil.isDailyRecordDate(time)?1:0, memDataDetailDaoData);

		List<MemUtilizationDetails> datas = new ArrayList<MemUtilizationDetails>();
		// Copies each DAO row field by field into the contract type, renaming the capacity and
		// page-file values on the way.
		if (!memDataDetailDaoData.isEmpty()) {
			for (MemUtilizationDetailDaoData daoData : memDataDetailDaoData) {
				MemUtilizationDetails data = new MemUtilizationDetails();
				
				data.setBranchId(daoData.getBranchId());
				data.setBranchName(daoData.getBranchName());
				data.setNodeName(daoData.getNodeName());
				data.setProtectedBy(daoData.getProtectedBy());
				data.setUsage(daoData.getUsage());
				data.setMemCapacity(daoData.getCapacity());
				data.setPageFileUsage(daoData.getPFusage());
				data.setPageFileCapacity(daoData.getPFcapacity());
				data.setOs(daoData.getOs());
				data.setTier(daoData.getTier());
				
				datas.add(data);
			}
		}
		// One-element array used as an output parameter by the count query.
		int[] totalNumNodes = new int[1];

		// Uses the same filters and daily flag as the page query but no paging, so the count
		// covers every matching row, not just this page.
		dao.getMemUtilizationTrendDataDetailsTotalNum(AgentFilterEnabled, 
				parameter.getBranchParameter().getOldbranchId(),
				parameter.getBranchParameter().getOldbranchGroupId(),
				parameter.getGroupFilter().getOldGroupString(),
				parameter.getNamePattern(), 
				parameter.getTier().getValue(), 
				time,
				TimeConvertUtil.isDailyRecordDate(time)?1:0, 
				totalNumNodes);

		MemUtilizationTrendDetailPagingResult result = new MemUtilizationTrendDetailPagingResult();
		// The start index is echoed from the request rather than derived from the data.
		result.setStartIndex(pagingConfig.getStartIndex());
		result.setTotalCount(totalNumNodes[0]);
		result.setData(datas);

		return result;
	}

	public List<MemUtilizationData> getNodeMemUtilizationData(MemUtilizationDetails detail,
			Date from, Date to) throws EdgeServiceFault {
		// A null detail yields null, not an empty list.
		if(detail == null)
			return null;

		List<MemUtilizationDaoData> memDataDaoData = new ArrayList<MemUtilizationDaoData>();

		// The query window starts one calendar day before from, in the default time zone; to is
		// left unchanged.
		Calendar c = Calendar.getInstance();
		c.setTime(from);
		c.add(Calendar.DATE, -1);    		
		
		// Narrows the query to this node's branch and name. The group arguments are empty and tier
		// is All (-1), so the report filter is not used.
		dao.getMemUtilizationTrendData(AgentFilterEnabled, 
				Long.toString(detail.getBranchId()), "", "", detail.getNodeName(), NodeTier.All.getValue(), 
				c.getTime(), to,memDataDaoData);
		List<MemUtilizationData> memData = new ArrayList<MemUtilizationData>();
		if (memDataDaoData != null) {
			// Merged and averaged the same way as in getMemUtilizationData.
			HashMap<Date, MemUtilizationDaoData> daoDataHash = sumUtilizationsByDate(memDataDaoData);
			for (Date t : daoDataHash.keySet()) {
				MemUtilizationData data = new MemUtilizationData();
				data.setTime(t);
				MemUtilizationDaoData daoData = daoDataHash.get(t);
				data.setDateType(DateType.parseInt(daoData.getDateType()));				
				data.setUsage(daoData.getUsage()/daoData.getRowNum());
				memData.add(data);
			}
		}

		return memData;
	}
}
