/*
 * DAO interface for the scheduler's tables; DaoFactory.getDao builds its implementation, and each
 * method's List argument receives the procedure's first result set.
 */
package com.ca.arcserve.edge.app.base.appdaos;

import java.sql.Types;
import java.util.Date;
import java.util.List;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;

/**
 * Schedules of the report e-mails. Times in these tables are the server's local times (UTC = false).
 */
public interface IEdgeSchedulerDao {

	/**
	 * Schedule id 0 lists every schedule; another id lists that schedule alone.
	 */
	@StoredProcedure(name = "as_edge_schedule_list", UTC = false)
	void as_edge_schedule_list(int scheduleID, @ResultSet List<EdgeScheduler_Schedule> schedules);

	/**
	 * The three arguments bind as the three ?, and with UTC = false time is sent as given, as a
	 * TIMESTAMP.
	 */
	@StoredProcedure(name = "as_edge_schedule_update_for_scheduler", UTC = false)
	void as_edge_schedule_update_for_scheduler(int scheduleID, @In(jdbcType = Types.TIMESTAMP) Date time, int actedTimes);

	/**
	 * Rows map to EdgeScheduler_ScheduleEmail setters by column label, and an unmatched column is
	 * ignored.
	 */
	@StoredProcedure(name = "as_edge_scheduleemail_list_by_scheduleid", UTC = false)
	void as_edge_scheduleemail_list_by_scheduleid(int scheduleID, @ResultSet List<EdgeScheduler_ScheduleEmail> emails);

	/**
	 * emailID binds as the only ?.
	 */
	@StoredProcedure(name = "as_edge_emailreport_list_by_emailid", UTC = false)
	void as_edge_emailreport_list_by_emailid(int emailID, @ResultSet List<EdgeScheduler_EmailReport> reports);
}
