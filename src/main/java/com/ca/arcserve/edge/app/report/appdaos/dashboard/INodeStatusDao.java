package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusNodeInfo;

import java.util.Date;
import java.util.List;

/**
 * All three methods call the same procedure with the same argument list. Only the row type read
 * from the result set differs.
 */
public abstract interface INodeStatusDao
{
  /**
   * Only this variant sets UTC=false. The node list and pie chart calls to the same procedure use
   * the annotation's default.
   */
  @StoredProcedure(name="as_edge_dashboard_nodes_getbackupstatus", UTC=false)
  public abstract void queryNodeStatusReportBarChartData(int queryType, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, @In(jdbcType=12) String stringArg1, int intArg5, int intArg6, int intArg7, int intArg8, int intArg9, String stringArg2, int intArg10, @Out int[] outValue, @ResultSet List<BarChartDaoData> barChartData);
  
  @StoredProcedure(name="as_edge_dashboard_nodes_getbackupstatus")
  public abstract void queryNodeStatusReportNodeListData(int queryType, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, @In(jdbcType=12) String stringArg1, int intArg5, int intArg6, int intArg7, int intArg8, int intArg9, String stringArg2, int intArg10, @Out int[] outValue, @ResultSet List<BackupStatusNodeInfo> nodeList);
  
  /**
   * Rows map to PieChartDaoData, the same row type used by the VM pie chart call.
   */
  @StoredProcedure(name="as_edge_dashboard_nodes_getbackupstatus")
  public abstract void queryNodeStatusReportPieChartData(int queryType, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, @In(jdbcType=12) String stringArg1, int intArg5, int intArg6, int intArg7, int intArg8, int intArg9, String stringArg2, int intArg10, @Out int[] outValue, @ResultSet List<PieChartDaoData> pieChartData);
}
