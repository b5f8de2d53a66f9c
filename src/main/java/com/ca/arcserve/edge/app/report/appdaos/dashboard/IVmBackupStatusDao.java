package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupBean;

import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * Both methods call the same procedure. Only the row type differs, and so do the two arguments
 * after groupSubType.
 */
public interface IVmBackupStatusDao
{
  /**
   * This variant passes two longs after groupSubType, where the pie chart variant passes ints. Keep
   * each method's types matching what it sends.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_vm_getbackupstatus")
  public void getVmBackupReportDrillinData(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int vmType, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, long pageStart, long pageSize, String sortColumn, int sortOrder, int jobStatus, @Out int[] totalCount, @ResultSet List<VirtualizationBackupBean> vmBackups);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_vm_getbackupstatus")
  public void getVmBackupReportPieChartData(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int vmType, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int pageStart, int pageSize, String sortColumn, int sortOrder, int jobStatus, @Out int[] totalCount, @ResultSet List<PieChartDaoData> pieChartData);
}
