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
 * Every procedure here declares UTC = false. IBackupSizeTrendDao and ICpuUtilizationDao leave that
 * attribute at its default.
 */
public interface IAppDataTrendDao {

	/**
	 * Only namePattern gets wildcard conversion. oldBranchId, oldBranchGroupId and oldGroupString
	 * are passed as plain VARCHAR.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data_entry", UTC = false)
	public void getAppDataTrendEntry(int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier, int timeZoneOffset,
			@ResultSet List<AppDataEntryDaoData> resultset);
	
	/**
	 * Keep filters, range, appTypesXml and timeZoneOffset identical to getAppDataTrendDataDetails
	 * so the total matches the pages fetched. The count returns through totalCount as a long, so
	 * pass an array of at least one slot.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data_details_total_cnt", UTC = false)
	public void getAppDataTrendDataDetails_total_cnt(int agentFilter,
			 @In(jdbcType = Types.VARCHAR) String oldBranchId,
			 @In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			 @In(jdbcType = Types.VARCHAR) String oldGroupString,
			 @WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			 int tier,
			 @In(jdbcType = Types.TIMESTAMP) Date startTime,
			 @In(jdbcType = Types.TIMESTAMP) Date endTime,
			 @In(jdbcType = Types.VARCHAR) String appTypesXml,
			 int timeZoneOffset,
			 @Out long[] totalCount);

	/**
	 * Pages by a 1-based pageNumber and a pageSize, both long. pageNumber, pageSize, sortColumn
	 * and sortOrder are the only inputs not shared with the total-count query.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data_details", UTC = false)
	public void getAppDataTrendDataDetails(int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@In(jdbcType = Types.TIMESTAMP) Date startTime,
			@In(jdbcType = Types.TIMESTAMP) Date endTime,
			@In(jdbcType = Types.VARCHAR) String appTypesXml,
			long pageNumber,
			long pageSize,
			int sortColumn,
			int sortOrder,
			int timeZoneOffset,
			@ResultSet List<AppDataDetailDaoData> resultset);
	
	/**
	 * Chart series with no paging. timeZoneOffset is passed through unchanged.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data", UTC = false)
	public void getAppDataTrendData(int agentFilter,
			@In(jdbcType = Types.VARCHAR) String oldBranchId,
			@In(jdbcType = Types.VARCHAR) String oldBranchGroupId,
			@In(jdbcType = Types.VARCHAR) String oldGroupString,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
			int tier,
			@In(jdbcType = Types.TIMESTAMP) Date startTime,
			@In(jdbcType = Types.TIMESTAMP) Date endTime,
			int timeZoneOffset,
			@ResultSet List<AppDataDaoData> resultset);
	
	/**
	 * Node series for one application instance, with no paging and no namePattern parameter, so
	 * name filters applied elsewhere do not narrow it.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_node_data", UTC = false)
	public void getAppDataTrendNodeData(int branchId,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			int categoryID,
			int majorVersion,
			int minorVersion,
			@In(jdbcType = Types.TIMESTAMP) Date startTime,
			@In(jdbcType = Types.TIMESTAMP) Date endTime,
			int timeZoneOffset,
			@ResultSet List<AppNodeDataDaoData> resultset);
}
