package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.util.Date;
import java.util.List;

/**
 * Memory trend procedures. Most calls share a leading block in this order: an int, three VARCHAR
 * strings, the wildcard filter and another int.
 */
public abstract interface IMemUtilizationDao
{
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data")
  public abstract void getMemUtilizationTrendData(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @ResultSet List<MemUtilizationDaoData> trendData);
  
  /**
   * Takes a single TIMESTAMP date rather than a range, followed by five trailing ints.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_details")
  public abstract void getMemUtilizationTrendDataDetails(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date date, int intArg3, int intArg4, int intArg5, int intArg6, int intArg7, @ResultSet List<MemUtilizationDetailDaoData> details);
  
  /**
   * Same leading block as getMemUtilizationTrendDataDetails, but it takes a start and end date and
   * four trailing ints. Rows map to MemUtilizationDetailDaoData2.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_details2")
  public abstract void getMemUtilizationTrendDataDetails2(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, int intArg3, int intArg4, int intArg5, int intArg6, @ResultSet List<MemUtilizationDetailDaoData2> details);
  
  /**
   * Pairs with getMemUtilizationTrendDataDetails. It takes the same leading arguments, date and
   * first trailing int, and returns a total through outValue instead of rows.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_details_totalnum")
  public abstract void getMemUtilizationTrendDataDetailsTotalNum(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date date, int intArg3, @Out int[] outValue);
  
  /**
   * Takes no date arguments, only the shared leading block.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_data_entry")
  public abstract void getMemUtilizationTrendEntry(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @ResultSet List<MemUtilizationEntryDaoData> entries);
  
  /**
   * Has a shorter list than the other trend queries: one int, one VARCHAR string and a date range.
   * Rows use the same type as getMemUtilizationTrendData.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_memutilization_trend_node_data")
  public abstract void getMemUtilizationTrendNodeData(int intArg, @In(jdbcType=12) String stringArg, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @ResultSet List<MemUtilizationDaoData> trendData);
}
