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
	 * Only nameFilter gets wildcard conversion. There is no time range, unlike the other queries
	 * here.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_entry")
	public void getCpuUtilizationTrendEntry(
			int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter,
			int categoryID,
			@ResultSet List<CpuUtilizationEntryDaoData> resultset);
	
	/**
	 * Takes only a start time, with no end time. Its total comes from
	 * getCpuUtilizationTrendDataDetailsTotalNum, which takes dateRange instead, so both calls must
	 * describe the same window.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_details")
	public void getCpuUtilizationTrendDataDetails(
			int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter,
			int categoryID,
			@In(jdbcType = Types.TIMESTAMP) Date startDateTimeInUtc,
			int pageIndex,
			int pageSize,
			int sortColumn,
			int sortOrder,			
			int status,
			@ResultSet List<CpuUtilizationDetailDaoData> resultset);
	
	/**
	 * The filters must match getCpuUtilizationTrendDataDetails for the count to fit its pages. The
	 * count returns through totalNum.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_details_totalnum")
	public void getCpuUtilizationTrendDataDetailsTotalNum(
			int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter,
			int categoryID,
			@In(jdbcType = Types.TIMESTAMP) Date startDateTimeInUTC,
			int dateRange,
			@Out int[] totalNum);
	
	/**
	 * Here the wildcard applies to instanceName, while vmwInventoryPath is matched as given. It
	 * also takes both start and end times. It has no status filter.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data_details2")
	public void getCpuUtilizationTrendDataDetails2(
			int appType,
			@In(jdbcType = Types.VARCHAR) String vmwInventoryPath,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String instanceName,
			int categoryID,
			@In(jdbcType = Types.TIMESTAMP) Date startDateTimeInUTC,
			@In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUTC,
			int pageIndex,
			int pageSize,
			int sortColumn,
			int sortOrder,			
			@ResultSet List<CpuUtilizationDetailDaoData2> resultset);
	
	/**
	 * Here the wildcard moves to vmwInventoryPath, while instanceName is plain. It returns the
	 * same row type as getCpuUtilizationTrendNodeData.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_cpuutilization_trend_data")
	public void getCpuUtilizationTrendData(
			int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String vmwInventoryPath,  
			int categroyID, 
			@In(jdbcType = Types.TIMESTAMP) Date timeStampInUTC,
			@In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUTC,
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
