/*
 * Declares NIC utilization trend queries: trend rows over a date range, paged detail rows for one
 * date with a matching total count, the entries for a filter, and a paged drill-in query. The
 * first four methods share the leading filters agentFilter, three VARCHAR strings, namePattern and
 * tier, in the same order IMemUtilizationDao uses. The drill-in call takes a different filter set
 * that starts with an idList string.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.Date;
import java.util.List;

public interface INetworkTrendDao
{
  /**
   * Rows come back only through trendData. Both dates bind as TIMESTAMP and there is no paging.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data")
  public void getNicUtilizationTrendData(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @ResultSet List<NicUtilizationDaoData> trendData);
  
  /**
   * Takes one date, paging, int sort arguments and dailyRecord last before the row list. For a
   * total, call getNicUtilizationTrendDataDetailsTotalNum with the same filters, date and
   * dailyRecord.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data_details")
  public void getNicUtilizationTrendDataDetails(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date date, int pageStart, int pageSize, int sortColumn, int sortOrder, int dailyRecord, @ResultSet List<NicUtilizationDetailDaoData> details);
  
  /**
   * Pairs with getNicUtilizationTrendDataDetails. It takes the same leading arguments, date and
   * dailyRecord flag, and returns a total through totalCount instead of rows.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data_details_totalnum")
  public void getNicUtilizationTrendDataDetailsTotalNum(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date date, int dailyRecord, @Out int[] totalCount);
  
  /**
   * Sends only the shared filters and returns rows in entries, with no dates, paging or out
   * values.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data_entry")
  public void getNicUtilizationTrendEntry(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @ResultSet List<NicUtilizationEntryDaoData> entries);
  
  /**
   * Uses the same leading order as IVolumeTrendDao's drill-in call (idList, groupType, two VARCHAR
   * filter values, namePattern, tier, dates). It then adds paging and int sort arguments where
   * that call has timeZoneOffset. It has no out count and does not set UTC=false.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_nictrend_get_drillinrecords2")
  public void getNetworkDrillinRecords2(@In(jdbcType=Types.VARCHAR) String idList, int groupType, @In(jdbcType=Types.VARCHAR) String groupFilterValue, @In(jdbcType=Types.VARCHAR) String branchFilterValue, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, int pageStart, int pageSize, int sortColumn, int sortOrder, @ResultSet List<NetworkTrendDaoDrillinData> drillinData);
}
