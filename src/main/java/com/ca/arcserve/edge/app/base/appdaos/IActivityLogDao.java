/*
 * Writes activity log entries through a stored procedure.
 */
package com.ca.arcserve.edge.app.base.appdaos;

import java.sql.Types;
import java.util.Date;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;

/**
 * The activity log table as_edge_log. Module and severity are the enum constant names.
 */
public interface IActivityLogDao {

	@StoredProcedure(name = "as_edge_log_add")
	void as_edge_log_add(@In(jdbcType = Types.VARCHAR) String module, @In(jdbcType = Types.VARCHAR) String severity,
			@In(jdbcType = Types.NVARCHAR) String message, @In(jdbcType = Types.TIMESTAMP) Date time);
}
