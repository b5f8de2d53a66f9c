package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobsLogRecord;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

import java.util.Date;
import java.util.List;

/**
 * Calls the dashboard's shared stored procedures. Each method's argument order has to stay in step
 * with the parameters of its procedure.
 */
public abstract interface IDashboardCommonDao
{
  @StoredProcedure(name="dbo.as_edge_dashboard_get_node_groups")
  public abstract void getBranchNodeGroups(@ResultSet List<ReportNodeGroup> nodeGroups);
  
  /**
   * outValue is an array because a Java int parameter cannot carry a value back to the caller.
   * Rows go into logRecords. stringArg is bound as VARCHAR (JDBC type 12).
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_joblogs")
  public abstract void getReportJobLogs(int intArg1, int intArg2, int intArg3, long longArg1, @In(jdbcType=12) String stringArg, long longArg2, int intArg4, int intArg5, int intArg6, int intArg7, int intArg8, @Out int[] outValue, @ResultSet List<ReportJobsLogRecord> logRecords);
  
  /**
   * Both dates are bound as TIMESTAMP (JDBC type 93), so the time of day is passed as well as the
   * date. The result comes back only through outValue.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_nodestatus_logdata_total_with_date")
  public abstract void getTotalLogCountWithDate(@In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @In(jdbcType=12) String stringArg, int intArg1, int intArg2, @Out int[] outValue);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_nodestatus_logdata_with_date")
  public abstract void queryBackupStatusOfNodesLogRecordWithDate(@In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @In(jdbcType=12) String stringArg, int intArg1, int intArg2, int intArg3, int intArg4, int intArg5, int intArg6, @ResultSet List<ReportJobsLogRecord> logRecords);
}
