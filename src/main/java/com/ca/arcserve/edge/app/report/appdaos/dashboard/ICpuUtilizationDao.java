package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * Unlike IAppDataTrendDao, none of these procedures sets the UTC attribute.
 */
public interface ICpuUtilizationDao {

	/**
	 * Only namePattern gets wildcard conversion. There is no time range, unlike the other queries
	 * here.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_entry")
	public void getCpuUtilizationTrendEntry(
			int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@ResultSet List<CpuUtilizationEntryDaoData> resultset);
	
	/**
	 * Takes only a point in time, with no end time. Its total comes from
	 * getCpuUtilizationTrendDataDetailsTotalNum, which takes the same time and dailyRecord flag,
	 * so both calls must describe the same window.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_details")
	public void getCpuUtilizationTrendDataDetails(
			int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@In(jdbcType = Types.TIMESTAMP) Date time,
			int pageStart,
			int pageSize,
			int sortColumn,
			int sortOrder,
			int dailyRecord,
			@ResultSet List<CpuUtilizationDetailDaoData> resultset);
	
	/**
	 * The filters must match getCpuUtilizationTrendDataDetails for the count to fit its pages. The
	 * count returns through totalCount.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_details_totalnum")
	public void getCpuUtilizationTrendDataDetailsTotalNum(
			int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@In(jdbcType = Types.TIMESTAMP) Date time,
			int dailyRecord,
			@Out int[] totalCount);
	
	/**
	 * Takes both start and end times instead of a single point in time, and has no dailyRecord
	 * flag.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_details2")
	public void getCpuUtilizationTrendDataDetails2(
			int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@In(jdbcType = Types.TIMESTAMP) Date startTime,
			@In(jdbcType = Types.TIMESTAMP) Date endTime,
			int pageStart,
			int pageSize,
			int sortColumn,
			int sortOrder,
			@ResultSet List<CpuUtilizationDetailDaoData2> resultset);
	
	/**
	 * Chart series with no paging. It returns the same row type as getCpuUtilizationTrendNodeData.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data")
	public void getCpuUtilizationTrendData(
			int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@In(jdbcType = Types.TIMESTAMP) Date startTime,
			@In(jdbcType = Types.TIMESTAMP) Date endTime,
			@ResultSet List<CpuUtilizationDaoData> resultset);
	
	/**
	 * Filters by branch and time range only, and has no paging.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_node_data")
	public void getCpuUtilizationTrendNodeData(
			int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.TIMESTAMP) Date startDateTimeInUTC,
			@In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUTC,
			@ResultSet List<CpuUtilizationDaoData> resultset);
}
