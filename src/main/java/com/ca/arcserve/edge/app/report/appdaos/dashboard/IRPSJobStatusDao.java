/*
 * Declares RPS reads: a full info list that takes no inputs, plus job details and a chart summary.
 * The last two take the same twelve filter arguments in the same order and differ only in
 * procedure and row type. Every method sets UTC=false and none has an out parameter, so results
 * come back only in the row lists.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSFullInfoBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;

import java.sql.Types;
import java.util.Date;
import java.util.List;

public interface IRPSJobStatusDao
{
  /**
   * Sends nothing and fills rpsInfoList with the procedure's rows.
   */
  @StoredProcedure(name="as_edge_dashboard_rps_getfullinfo", UTC=false)
  public void queryRPSFullInfoList(@ResultSet List<RPSFullInfoBean> rpsInfoList);
  
  /**
   * onlyLast is a boxed Integer bound as INTEGER, so Java callers may pass null
   * for it.
   */
  @StoredProcedure(name="as_edge_dashboard_rps_getjobs", UTC=false)
  public void queryRPSJobDetails(@In(jdbcType=Types.VARCHAR) String jobTypeList, @In(jdbcType=Types.VARCHAR) String jobStatusList, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.INTEGER) Integer onlyLast, @In(jdbcType=Types.VARCHAR) String rpsServerIds, @In(jdbcType=Types.VARCHAR) String rpsPolicyIds, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int nodeId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, Integer timeZoneOffset, @ResultSet List<RPSJobDetailData.RPSJobDetailBean> jobDetails);
  
  @StoredProcedure(name="as_edge_dashboard_rps_getjobsummary", UTC=false)
  public void queryRPSCJobChartSummaryData(@In(jdbcType=Types.VARCHAR) String jobTypeList, @In(jdbcType=Types.VARCHAR) String jobStatusList, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.INTEGER) Integer onlyLast, @In(jdbcType=Types.VARCHAR) String rpsServerIds, @In(jdbcType=Types.VARCHAR) String rpsPolicyIds, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int nodeId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, Integer timeZoneOffset, @ResultSet List<RPSJobChartData.ChartDataItem> chartItems);
}
