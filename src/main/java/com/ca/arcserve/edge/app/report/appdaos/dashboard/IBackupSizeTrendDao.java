/*
 * Reads backup size trend data through two methods that name the same stored procedure with
 * identical parameter lists. They differ only in the row type they gather: detail rows or chart
 * points. The procedure sees only the arguments, so what comes back depends on them, such as
 * dataKind, and not on which method is called. Pass arguments whose result fits the row type of
 * the method you call.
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

public interface IBackupSizeTrendDao {

	/**
	 * Detail rows for a page. The total row count comes back through totalCount, so pass an array
	 * of at least one slot. sortColumn has no explicit JDBC type.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_backupsize_trend")
	public void getBackupSizeDatailData(int dataKind,
										@In(jdbcType = Types.TIMESTAMP) Date startTime,
										@In(jdbcType = Types.TIMESTAMP) Date endTime,
										int branchType,
										int branchId,
										int groupType,
										@In(jdbcType = Types.VARCHAR) String groupSubType,
										@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
										int tier,
										int appType,
										int pageStart,
										int pageSize,
										String sortColumn,
										int sortOrder,
										int timeZoneOffset,
										@Out int[] totalCount,
										@ResultSet List<BackupSizeDetailDaoData> details);
	
	/**
	 * Takes the same pageStart, pageSize, sortColumn, sortOrder and totalCount parameters as the
	 * detail call because it binds the same procedure. These must still be supplied when only
	 * chart data is wanted.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_backupsize_trend")
	public void getBackupSizeTrendChartData(int dataKind,
									@In(jdbcType = Types.TIMESTAMP) Date startTime,
									@In(jdbcType = Types.TIMESTAMP) Date endTime,
									int branchType,
									int branchId,
									int groupType,
									@In(jdbcType = Types.VARCHAR) String groupSubType,
									@WildcardConversion @In(jdbcType = Types.VARCHAR) String namePattern,
									int tier,
									int appType,
									int pageStart,
									int pageSize,
									String sortColumn,
									int sortOrder,
									int timeZoneOffset,
									@Out int[] totalCount,
									@ResultSet List<BackupSizeDaoData> chartData);
}
