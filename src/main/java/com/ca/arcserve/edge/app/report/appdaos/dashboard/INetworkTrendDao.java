package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.util.Date;
import java.util.List;

/**
 * Network interface trend procedures. Their argument layout mirrors the memory trend calls: an
 * int, three VARCHAR strings, the wildcard filter, an int, then dates.
 */
public abstract interface INetworkTrendDao
{
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data")
  public abstract void getNicUtilizationTrendData(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @ResultSet List<NicUtilizationDaoData> trendData);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data_details")
  public abstract void getNicUtilizationTrendDataDetails(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date date, int intArg3, int intArg4, int intArg5, int intArg6, int intArg7, @ResultSet List<NicUtilizationDetailDaoData> details);
  
  /**
   * Pairs with getNicUtilizationTrendDataDetails. It takes the same leading arguments and date,
   * and returns a total through outValue instead of rows.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data_details_totalnum")
  public abstract void getNicUtilizationTrendDataDetailsTotalNum(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date date, int intArg3, @Out int[] outValue);
  
  /**
   * Takes no date arguments, only the shared leading block.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_get_nicutilization_trend_data_entry")
  public abstract void getNicUtilizationTrendEntry(int intArg1, @In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @ResultSet List<NicUtilizationEntryDaoData> entries);
  
  /**
   * Here the first string comes before the first int, the reverse of the other calls in this
   * interface.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_nictrend_get_drillinrecords2")
  public abstract void getNetworkDrillinRecords2(@In(jdbcType=12) String stringArg1, int intArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, int intArg3, int intArg4, int intArg5, int intArg6, @ResultSet List<NetworkTrendDaoDrillinData> drillinData);
}
