package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobsLogRecord;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * Calls the dashboard's shared stored procedures. Each method's argument order has to stay in step
 * with the parameters of its procedure.
 */
public interface IDashboardCommonDao
{
  @StoredProcedure(name="dbo.as_edge_dashboard_get_node_groups")
  public void getBranchNodeGroups(@ResultSet List<ReportNodeGroup> nodeGroups);
  
  /**
   * totalCount is an array because a Java int parameter cannot carry a value back to the caller.
   * Rows go into logRecords. nodeName is bound as VARCHAR.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_joblogs")
  public void getReportJobLogs(int productType, int jobId, int jobType, long nodeId, @In(jdbcType=Types.VARCHAR) String nodeName, long branchId, int severity, int pageStart, int pageSize, int sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<ReportJobsLogRecord> logRecords);
  
  /**
   * Both dates are bound as TIMESTAMP, so the time of day is passed as well as the
   * date. The result comes back only through totalCount.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_nodestatus_logdata_total_with_date")
  public void getTotalLogCountWithDate(@In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.VARCHAR) String stringArg, int intArg1, int intArg2, @Out int[] totalCount);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_nodestatus_logdata_with_date")
  public void queryBackupStatusOfNodesLogRecordWithDate(@In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.VARCHAR) String stringArg, int intArg1, int intArg2, int intArg3, int intArg4, int intArg5, int intArg6, @ResultSet List<ReportJobsLogRecord> logRecords);
}
