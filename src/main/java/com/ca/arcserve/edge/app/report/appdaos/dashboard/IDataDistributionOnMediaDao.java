package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.util.Date;
import java.util.List;

/**
 * Both methods call the same procedure with the same argument list. Only the row type read from
 * its result set differs, so the values passed must produce rows that fit the list's element type.
 */
public abstract interface IDataDistributionOnMediaDao
{
  @StoredProcedure(name="dbo.as_edge_dashboard_data_distribution")
  public abstract void getDataDistributionMediaStatus(int queryType, @In(jdbcType=93) Date date1, @In(jdbcType=93) Date date2, @In(jdbcType=93) Date date3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, @In(jdbcType=12) String stringArg1, int intArg5, int intArg6, int intArg7, String stringArg2, int intArg8, @Out int[] outValue, @ResultSet List<DataDistributionOnMediaDao> mediaStatus);
  
  @StoredProcedure(name="dbo.as_edge_dashboard_data_distribution")
  public abstract void getDataDistributionNodeList(int queryType, @In(jdbcType=93) Date date1, @In(jdbcType=93) Date date2, @In(jdbcType=93) Date date3, @WildcardConversion @In(jdbcType=12) String wildcardFilter, int intArg1, int intArg2, int intArg3, int intArg4, @In(jdbcType=12) String stringArg1, int intArg5, int intArg6, int intArg7, String stringArg2, int intArg8, @Out int[] outValue, @ResultSet List<DataDistributionStatusNodeDao> nodeList);
}
