/*
 * Declares one paged query for managed capacity rows. Beside the rows it returns a total size and
 * a total count, each through its own one-element out array.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.List;

public interface IManagedCapacityDao
{
  /**
   * The procedure name has no dbo. prefix and the annotation sets UTC=false. The paging values are
   * longs, and totalSize comes back in a long array while totalCount uses an int array.
   */
  @StoredProcedure(name="as_edge_dashboard_managedCapacity", UTC=false)
  public void queryManagedCapacityReportData(int queryType, @WildcardConversion @In(jdbcType=Types.VARCHAR) String namePattern, int tier, int branchType, int branchId, int groupType, @In(jdbcType=Types.VARCHAR) String groupSubType, int timeZoneOffset, long pageStart, long pageSize, String sortColumn, int sortOrder, @Out long[] totalSize, @Out int[] totalCount, @ResultSet List<ManagedCapacityDaoData> capacityData);
}
