package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSFullInfoBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;

import java.util.Date;
import java.util.List;

/**
 * RPS procedures, all declared with UTC=false.
 */
public abstract interface IRPSJobStatusDao
{
  /**
   * Takes no arguments and only fills the list.
   */
  @StoredProcedure(name="as_edge_dashboard_rps_getfullinfo", UTC=false)
  public abstract void queryRPSFullInfoList(@ResultSet List<RPSFullInfoBean> rpsInfoList);
  
  /**
   * integerArg1 is a boxed Integer bound as INTEGER (JDBC type 4), so Java callers may pass null
   * for it.
   */
  @StoredProcedure(name="as_edge_dashboard_rps_getjobs", UTC=false)
  public abstract void queryRPSJobDetails(@In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @In(jdbcType=4) Integer integerArg1, @In(jdbcType=12) String stringArg3, @In(jdbcType=12) String stringArg4, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, @In(jdbcType=12) String stringArg5, Integer integerArg2, @ResultSet List<RPSJobDetailData.RPSJobDetailBean> jobDetails);
  
  /**
   * Takes the same arguments in the same order as queryRPSJobDetails. Rows map to chart items
   * instead of job details.
   */
  @StoredProcedure(name="as_edge_dashboard_rps_getjobsummary", UTC=false)
  public abstract void queryRPSCJobChartSummaryData(@In(jdbcType=12) String stringArg1, @In(jdbcType=12) String stringArg2, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @In(jdbcType=4) Integer integerArg1, @In(jdbcType=12) String stringArg3, @In(jdbcType=12) String stringArg4, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, @In(jdbcType=12) String stringArg5, Integer integerArg2, @ResultSet List<RPSJobChartData.ChartDataItem> chartItems);
}
