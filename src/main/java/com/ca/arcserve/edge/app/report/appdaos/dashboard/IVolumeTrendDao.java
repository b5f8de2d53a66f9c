package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.util.Date;
import java.util.List;

/**
 * Volume trend procedures, all declared with UTC=false.
 */
public abstract interface IVolumeTrendDao
{
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_get_chartrecords", UTC=false)
  public abstract void getVolumeChartRecords(@In(jdbcType=12) String stringArg1, int intArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, int intArg3, @ResultSet List<VolumeTrendDaoChartData> chartData);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_get_drillinrecords2", UTC=false)
  public abstract void getVolumeDrillinRecords2(@In(jdbcType=12) String stringArg1, int intArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, int intArg3, @ResultSet List<VolumeTrendDaoDrillinData> drillinData);
  
  /**
   * Takes no date range. It reads the time rows for the given arguments.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_get_time", UTC=false)
  public abstract void getVolumeStartTimeAndEndTime(@In(jdbcType=12) String stringArg1, int intArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, int intArg3, @ResultSet List<VolumeTrendDaoTimeData> timeData);
  
  /**
   * Same as getVolumeChartRecords, plus a VARCHAR stringArg4 placed before the last int.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_refresh_chartrecords", UTC=false)
  public abstract void refreshVolumeChartRecords(@In(jdbcType=12) String stringArg1, int intArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=12) String stringArg3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @In(jdbcType=12) String stringArg4, int intArg3, @ResultSet List<VolumeTrendDaoChartData> chartData);
}
