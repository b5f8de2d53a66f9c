/*
 * Declares the archiving dashboard queries, each naming a stored procedure with UTC = false and
 * filling the caller's list with one row type. The node status report, status detail and node info
 * queries share one filter set: the date range, the wildcard-converted name pattern, tier, the
 * branch and group filters, and the time zone offset. Giving each of them the same values
 * describes the same set of nodes. The two log-message queries take no name pattern or group
 * filters. Instead they narrow by agent, job and RPSID and return one page chosen by pageIndex and
 * pageSize.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.Date;
import java.util.List;

public interface IArchivingDao {

	/**
	 * namePattern gets wildcard conversion, and tier, the branch parameter and the group filter
	 * narrow the rows further.
	 */
	@StoredProcedure(name = "as_edge_dashboard_archiving_node_status_report", UTC = false)
	public void queryArchivingNodeStatusReport(
					@In(jdbcType = Types.DATE) Date startDate,
					@In(jdbcType = Types.DATE) Date endDate,
					@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
					int tier,
					int branchParameterType,
					int branchParameter,
					int groupFilterType,
					int defaultGroupType,
					@In(jdbcType = Types.VARCHAR) String customGroupName,
					int timeZoneOffset,
					@ResultSet List<ArchivingDaoNodeStatusReport> result);
			
	
	/**
	 * Takes exactly the parameters of queryArchivingNodeStatusReport in the same order. It differs
	 * only in the procedure it names and in its row type, ArchivingDaoNodeStatusDetail, so when
	 * adding a filter, keep the two parameter lists in step.
	 */
	@StoredProcedure(name = "as_edge_dashboard_archiving_node_status_detail", UTC = false)
	public void queryArchivingNodeStatusDetail(
					@In(jdbcType = Types.DATE) Date startDate,
					@In(jdbcType = Types.DATE) Date endDate,
					@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
					int tier,
					int branchParameterType,
					int branchParameter,
					int groupFilterType,
					int defaultGroupType,
					@In(jdbcType = Types.VARCHAR) String customGroupName,
					int timeZoneOffset,
					@ResultSet List<ArchivingDaoNodeStatusDetail> result);
	
	
	/**
	 * chartType comes first here, unlike the other queries. The rest are the same filters as in
	 * the status queries, and namePattern gets wildcard conversion.
	 */
	@StoredProcedure(name = "as_edge_dashboard_archiving_node_info", UTC = false)
	public void queryArchivingNodeInfo(
					int chartType,
					@In(jdbcType = Types.DATE) Date startDate,
					@In(jdbcType = Types.DATE) Date endDate,
					@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
					int tier,
					int branchParameterType,
					int branchParameter,
					int groupFilterType,
					int defaultGroupType,
					@In(jdbcType = Types.VARCHAR) String customGroupName,
					int timeZoneOffset,
					@ResultSet List<ArchivingDaoNodeInfo> result);
	
	
	/**
	 * agentName has no wildcard conversion here, unlike namePattern in the status queries.
	 * hasJobFilter decides whether archJobID applies.
	 */
	@StoredProcedure(name = "as_edge_dashboard_archiving_node_log_message", UTC = false)
	public void queryArchivingNodeLogMessage(
					@In(jdbcType = Types.DATE) Date startDateTimeUTC,
					@In(jdbcType = Types.DATE) Date endDateTimeUTC,
					@In(jdbcType = Types.VARCHAR) String agentName,
					int archJobID,
					int RPSID,
					int hasJobFilter,
					int pageIndex,
					int pageSize,
					int hasImportantLogFilter,
					int sortOrder,
					@ResultSet List<ArchivingDaoNodeLogMessage> result);
	
	/**
	 * Matches queryArchivingNodeLogMessage parameter for parameter, but names the _for_d2d
	 * procedure and binds the start and end as TIMESTAMP instead of DATE. A JDBC DATE carries only
	 * the calendar day, while TIMESTAMP also keeps the time of day.
	 */
	@StoredProcedure(name = "as_edge_dashboard_archiving_node_log_message_for_d2d", UTC = false)
	public void queryArchivingNodeLogMessageForD2D(
					@In(jdbcType = Types.TIMESTAMP) Date startDateTimeUTC,
					@In(jdbcType = Types.TIMESTAMP) Date endDateTimeUTC,
					@In(jdbcType = Types.VARCHAR) String agentName,
					int archJobID,
					int RPSID,
					int hasJobFilter,
					int pageIndex,
					int pageSize,
					int hasImportantLogFilter,
					int sortOrder,
					@ResultSet List<ArchivingDaoNodeLogMessage> result);
}
