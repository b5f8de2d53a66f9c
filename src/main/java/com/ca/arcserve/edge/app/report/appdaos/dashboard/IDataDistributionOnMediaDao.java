/*
 * Declares two calls into the same data distribution stored procedure, read back as two different
 * row shapes. Both methods send the same seventeen arguments in the same order. Each returns a
 * paged total through the one-element totalCount array and its rows through the @ResultSet list,
 * so on the Java side they differ only in the row type that is filled.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.Date;
import java.util.List;

public interface IDataDistributionOnMediaDao
{
  /**
   * The three dates bind as TIMESTAMP and the two string filters as VARCHAR, while sortColumn is a
   * plain String here rather than an int. Pass totalCount as an array so the procedure's total can
   * come back through it.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_data_distribution")
  public void getDataDistributionMediaStatus(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.TIMESTAMP) Date latestRecoveryPointFrom, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int deviceType, int pageStart, int pageSize, String sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<DataDistributionOnMediaDao> mediaStatus);
  
  /**
   * The argument list is identical to getDataDistributionMediaStatus and only the nodeList row
   * type differs, so a change to one parameter list must be made to the other as well.
   */
  @StoredProcedure(name="dbo.as_edge_dashboard_data_distribution")
  public void getDataDistributionNodeList(int queryType, @In(jdbcType=Types.TIMESTAMP) Date startDate, @In(jdbcType=Types.TIMESTAMP) Date endDate, @In(jdbcType=Types.TIMESTAMP) Date latestRecoveryPointFrom, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int deviceType, int pageStart, int pageSize, String sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<DataDistributionStatusNodeDao> nodeList);
}
