/*
 * Declares volume trend reads: chart records and drill-in records over a date range, the start and
 * end time for a filter, and a chart refresh that also takes checked drill-in items. All four
 * methods share the leading filters idList, groupType, two VARCHAR filter values, namePattern and
 * tier, pass timeZoneOffset just before the row list, and set UTC=false. None of them pages or
 * returns an out count.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.Date;
import java.util.List;

public interface IVolumeTrendDao
{
  /**
   * Both dates bind as TIMESTAMP. The results come back only as VolumeTrendDaoChartData rows, the
   * same row type that refreshVolumeChartRecords fills.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_get_chartrecords", UTC=false)
  public void getVolumeChartRecords(@In(jdbcType=Types.VARCHAR) String idList, int groupType, @In(jdbcType=Types.VARCHAR) String groupFilterValue, @In(jdbcType=Types.VARCHAR) String branchFilterValue, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, int timeZoneOffset, @ResultSet List<VolumeTrendDaoChartData> chartData);
  
  /**
   * Same arguments as getVolumeChartRecords but fills drill-in rows. Unlike INetworkTrendDao's
   * drill-in call, it has no paging or sort arguments and keeps timeZoneOffset.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_get_drillinrecords2", UTC=false)
  public void getVolumeDrillinRecords2(@In(jdbcType=Types.VARCHAR) String idList, int groupType, @In(jdbcType=Types.VARCHAR) String groupFilterValue, @In(jdbcType=Types.VARCHAR) String branchFilterValue, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, int timeZoneOffset, @ResultSet List<VolumeTrendDaoDrillinData> drillinData);
  
  /**
   * Takes no dates. Only the shared filters and timeZoneOffset are sent, and the time rows come
   * back in timeData.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_get_time", UTC=false)
  public void getVolumeStartTimeAndEndTime(@In(jdbcType=Types.VARCHAR) String idList, int groupType, @In(jdbcType=Types.VARCHAR) String groupFilterValue, @In(jdbcType=Types.VARCHAR) String branchFilterValue, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int timeZoneOffset, @ResultSet List<VolumeTrendDaoTimeData> timeData);
  
  /**
   * Same as getVolumeChartRecords, plus a VARCHAR checkedDrillinItems placed before timeZoneOffset.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_voltrend_refresh_chartrecords", UTC=false)
  public void refreshVolumeChartRecords(@In(jdbcType=Types.VARCHAR) String idList, int groupType, @In(jdbcType=Types.VARCHAR) String groupFilterValue, @In(jdbcType=Types.VARCHAR) String branchFilterValue, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.VARCHAR) String checkedDrillinItems, int timeZoneOffset, @ResultSet List<VolumeTrendDaoChartData> chartData);
}
