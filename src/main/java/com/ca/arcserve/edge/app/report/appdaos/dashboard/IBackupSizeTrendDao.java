package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * Both methods call the same procedure with identical parameters. dataKind chooses the result
 * shape, and the row class must match it.
 */
public interface IBackupSizeTrendDao {

	/**
	 * Detail rows for a page. The total row count comes back through totalCount, so pass an array
	 * of at least one slot. orderBy has no explicit JDBC type.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_backupsize_trend")
	public void getBackupSizeDatailData(int dataKind,
										@In(jdbcType = Types.TIMESTAMP) Date startTimeInUtc,
										@In(jdbcType = Types.TIMESTAMP) Date endTimeInUtc,
										int branchID,
										int nodeID,
										int productID,
										@In(jdbcType = Types.VARCHAR) String timeZone,
										@WildcardConversion @In(jdbcType = Types.VARCHAR) String machineOrBranchName,
										int pageIndex,
										int pageSize,
										int sortCondition,
										int sortOrder,
										String orderBy,
										int period,
										int status,
										@Out int[] totalCount,
										@ResultSet List<BackupSizeDetailDaoData> totalCount_detail);
	
	/**
	 * Chart rows from the same procedure. Only dataKind and the row type differ from the detail
	 * call.
	 */
	@StoredProcedure(name = "dbo.as_edge_dashboard_backupsize_trend")
	public void getBackupSizeTrendChartData(int dataKind,
									@In(jdbcType = Types.TIMESTAMP) Date beginTimeInUtc,
									@In(jdbcType = Types.TIMESTAMP) Date endTimeInUtc,
									int branchID,
									int nodeID,
									int productID,
									@In(jdbcType = Types.VARCHAR) String timeZone,
									@WildcardConversion @In(jdbcType = Types.VARCHAR) String machineOrBranchName,
									int pageIndex,
									int pageSize,
									int sortCondition,
									int sortOrder,
									String orderBy,
									int period,
									int status,
									@Out int[] totalCount,
									@ResultSet List<BackupSizeDaoData> totalCount_chart);
}
