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
	 * Only nameFilter gets wildcard conversion. branchName, nodeName and instanceName are passed
	 * as plain VARCHAR.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data_entry", UTC = false)
	public void getAppDataTrendEntry(int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter,
			int robustLevel, int categoryID,
			@ResultSet List<AppDataEntryDaoData> resultset);
	
	/**
	 * Keep filters, range, timeZone and pageSize identical to getAppDataTrendDataDetails so the
	 * total matches the pages fetched. The count returns through totalNum as a long, so pass an
	 * array of at least one slot.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data_details_total_cnt", UTC = false)
	public void getAppDataTrendDataDetails_total_cnt(int appType,
			 @In(jdbcType = Types.VARCHAR) String branchName,
			 @In(jdbcType = Types.VARCHAR) String nodeName,
			 @In(jdbcType = Types.VARCHAR) String instanceName,
			 @WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter,
			 int categoryID,
			 @In(jdbcType = Types.TIMESTAMP) Date startDateTimeInUtc,
			 @In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUtc,
			 @In(jdbcType = Types.VARCHAR) String timeZone,
			 int pageSize,
			 @Out long[] totalNum);

	/**
	 * pageIndex and pageSize are long here but int in getAppDataTrendNodeData. versionfilter is
	 * the only filter not shared with the total-count query.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data_details", UTC = false)
	public void getAppDataTrendDataDetails(int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter,
			int categoryID,
			@In(jdbcType = Types.TIMESTAMP) Date timeStampInUTC,
			@In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUTC,
			@In(jdbcType = Types.VARCHAR) String timeZone,
			long pageIndex,
			long pageSize,
			int sortConlumn,	
			int sortOrder,				
			int versionfilter,
			@ResultSet List<AppDataDetailDaoData> resultset);
	
	/**
	 * Chart series with no paging. robustLevel is passed through unchanged.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_data", UTC = false)
	public void getAppDataTrendData(int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			@In(jdbcType = Types.VARCHAR) String instanceName,
			@WildcardConversion @In(jdbcType = Types.VARCHAR) String nameFilter, 
			int categoryID,
			@In(jdbcType = Types.TIMESTAMP) Date timeStampInUTC,
			@In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUTC,
			int robustLevel,
			@ResultSet List<AppDataDaoData> resultset);
	
	/**
	 * Paged node series with no instanceName or nameFilter parameter, so name filters applied
	 * elsewhere do not narrow it.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_get_app_trend_node_data", UTC = false)
	public void getAppDataTrendNodeData(int appType,
			@In(jdbcType = Types.VARCHAR) String branchName,
			@In(jdbcType = Types.VARCHAR) String nodeName,
			int categoryID, 
			int pageIndex,
			int pageSize,
			@In(jdbcType = Types.TIMESTAMP) Date timeStampInUTC,
			@In(jdbcType = Types.TIMESTAMP) Date endDateTimeInUTC,
			int robustLevel,
			@ResultSet List<AppNodeDataDaoData> resultset);
}
