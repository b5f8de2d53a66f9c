/*
 * Declares the memory utilization trend queries: a trend series over a date range, paged detail
 * rows for one date, a second detail form over a date range, a total count for the one-date
 * details, the entries for a filter, and a per-node trend. The first five methods take the same
 * leading filters in the same order: agentFilter, three VARCHAR strings, namePattern and tier. The
 * paged detail calls return only rows, so a total for the one-date details comes from the separate
 * TotalNum call.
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

public interface IMemUtilizationDao
{
  /**
   * There is no out parameter, so the trendData list is the only result. It spans the whole
   * startDate to endDate range, with no paging.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data")
  public void getMemUtilizationTrendData(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @ResultSet List<MemUtilizationDaoData> trendData);
  
  /**
   * Takes a single date instead of a range, then paging, int sort arguments and a dailyRecord int
   * placed just before the row list. When pairing this call with
   * getMemUtilizationTrendDataDetailsTotalNum, pass the same filters, date and dailyRecord so the
   * total describes these pages.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_details")
  public void getMemUtilizationTrendDataDetails(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date date, int pageStart, int pageSize, int sortColumn, int sortOrder, int dailyRecord, @ResultSet List<MemUtilizationDetailDaoData> details);
  
  /**
   * Differs from getMemUtilizationTrendDataDetails in three ways: it takes a start and end date,
   * it has no dailyRecord argument, and it fills MemUtilizationDetailDaoData2 rows. No count
   * method here takes a date range to match it.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_details2")
  public void getMemUtilizationTrendDataDetails2(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, int pageStart, int pageSize, int sortColumn, int sortOrder, @ResultSet List<MemUtilizationDetailDaoData2> details);
  
  /**
   * Pairs with getMemUtilizationTrendDataDetails. It takes the same leading arguments, date and
   * dailyRecord flag, and returns a total through totalCount instead of rows.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_details_totalnum")
  public void getMemUtilizationTrendDataDetailsTotalNum(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date date, int dailyRecord, @Out int[] totalCount);
  
  /**
   * Sends only the shared leading filters, with no dates, paging or out values, and returns rows
   * in entries.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_entry")
  public void getMemUtilizationTrendEntry(int agentFilter, @In(jdbcType=Types.VARCHAR) String oldBranchId, @In(jdbcType=Types.VARCHAR) String oldBranchGroupId, @In(jdbcType=Types.VARCHAR) String oldGroupString, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @ResultSet List<MemUtilizationEntryDaoData> entries);
  
  /**
   * Does not use the shared filters. It sends one int, one VARCHAR string and a date range, yet
   * fills the same MemUtilizationDaoData row type as getMemUtilizationTrendData.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_node_data")
  public void getMemUtilizationTrendNodeData(int intArg, @In(jdbcType=Types.VARCHAR) String stringArg, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @ResultSet List<MemUtilizationDaoData> trendData);
}
