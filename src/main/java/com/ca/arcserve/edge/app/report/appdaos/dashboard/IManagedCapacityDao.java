package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.util.List;

public abstract interface IManagedCapacityDao
{
  /**
   * The procedure is named without the dbo. schema, and UTC=false is set. There are two output
   * arrays, one for a long result and one for an int result.
   */
  @StoredProcedure(name="as_edge_dashboard_managedCapacity", UTC=false)
  public abstract void queryManagedCapacityReportData(int queryType, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, @In(jdbcType=12) String stringArg1, int intArg5, long longArg1, long longArg2, String stringArg2, int intArg6, @Out long[] outLongValue, @Out int[] outIntValue, @ResultSet List<ManagedCapacityDaoData> capacityData);
}
