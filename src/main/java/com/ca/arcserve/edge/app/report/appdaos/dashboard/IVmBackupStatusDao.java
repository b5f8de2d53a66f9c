package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupBean;

import java.util.Date;
import java.util.List;

/**
 * Both methods call the same procedure. Only the row type differs, and so do the two arguments
 * after stringArg1.
 */
public abstract interface IVmBackupStatusDao
{
  /**
   * This variant passes two longs after stringArg1, where the pie chart variant passes ints. Keep
   * each method's types matching what it sends.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_vm_getbackupstatus")
  public abstract void getVmBackupReportDrillinData(int queryType, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, int intArg5, @In(jdbcType=12) String stringArg1, long longArg1, long longArg2, String stringArg2, int intArg6, int intArg7, @Out int[] outValue, @ResultSet List<VirtualizationBackupBean> vmBackups);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_vm_getbackupstatus")
  public abstract void getVmBackupReportPieChartData(int queryType, @In(jdbcType=93) Date startDate, @In(jdbcType=93) Date endDate, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, int intArg5, @In(jdbcType=12) String stringArg1, int intArg6, int intArg7, String stringArg2, int intArg8, int intArg9, @Out int[] outValue, @ResultSet List<PieChartDaoData> pieChartData);
}
