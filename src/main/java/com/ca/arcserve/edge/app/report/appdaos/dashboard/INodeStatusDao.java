/*
 * Declares three reads of one backup status procedure, each sending an identical argument list.
 * That list holds the query type, date range, name and tier filters, branch and group filters,
 * time zone offset, DST savings, job status, paging and sort. Each read gets back a total count
 * through a one-element array plus rows of its own type: bar chart, node list or pie chart.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusNodeInfo;

import java.sql.Types;
import java.util.Date;
import java.util.List;

public interface INodeStatusDao
{
  /**
   * This is the only method in the interface whose annotation sets UTC=false. The other two name
   * the same procedure without it, so keep that difference in mind when changing how dates are
   * passed.
   */
  @StoredProcedure(name="as_edge_dashboard_nodes_getbackupstatus", UTC=false)
  public void queryNodeStatusReportBarChartData(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int timeZoneOffset, int dstSavings, int jobStatus, int pageStart, int pageSize, String sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<BarChartDaoData> barChartData);
  
  /**
   * Same arguments as the bar chart method. The rows map to BackupStatusNodeInfo from the
   * webservice contract package, not to a DAO class in this package.
   */
  @StoredProcedure(name="as_edge_dashboard_nodes_getbackupstatus")
  public void queryNodeStatusReportNodeListData(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int timeZoneOffset, int dstSavings, int jobStatus, int pageStart, int pageSize, String sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<BackupStatusNodeInfo> nodeList);
  
  /**
   * Same arguments again. Rows go to PieChartDaoData, the same type IVmBackupStatusDao fills for
   * its pie chart.
   */
  @StoredProcedure(name="as_edge_dashboard_nodes_getbackupstatus")
  public void queryNodeStatusReportPieChartData(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int timeZoneOffset, int dstSavings, int jobStatus, int pageStart, int pageSize, String sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<PieChartDaoData> pieChartData);
}
