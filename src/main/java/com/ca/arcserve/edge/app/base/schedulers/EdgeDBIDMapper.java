/*
 * Builds ScheduleData for one id from the database. It calls as_edge_schedule_list through a
 * DaoFactory proxy, picks the row whose ID equals the requested one and copies its fields. A DAO
 * failure becomes DATA_ACCESS_FAILED and a missing row becomes SCHEDULE_NOT_FOUND, the two cases
 * SchedulerUtilsImpl logs and reports.
 */
package com.ca.arcserve.edge.app.base.schedulers;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_Schedule;
import com.ca.arcserve.edge.app.base.appdaos.IEdgeSchedulerDao;
import com.ca.arcserve.edge.app.base.dao.DaoException;
import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.scheduler.EdgeSchedulerException;
import com.ca.arcserve.edge.app.base.scheduler.ISchedulerID2DataMapper;
import com.ca.arcserve.edge.app.base.webservice.contract.scheduler.ScheduleData;

/**
 * Reads a schedule's data from as_edge_schedule.
 */
public class EdgeDBIDMapper implements ISchedulerID2DataMapper {
	/**
	 * Holds no state, so one shared instance serves all callers.
	 */
	private static final EdgeDBIDMapper instance = new EdgeDBIDMapper();

	public static EdgeDBIDMapper getInstance() {
		return instance;
	}

	@Override
	public ScheduleData getScheduleData(int scheduleID) throws EdgeSchedulerException {
		List<EdgeScheduler_Schedule> schedules = new ArrayList<EdgeScheduler_Schedule>();
		try {
			// Only DaoException is translated; other runtime failures pass through unchanged.
			DaoFactory.getDao(IEdgeSchedulerDao.class).as_edge_schedule_list(scheduleID, schedules);
		} catch (DaoException e) {
			throw new EdgeSchedulerException(EdgeSchedulerException.DATA_ACCESS_FAILED,
					"Failed to read schedule " + scheduleID + ": " + e.getMessage(), e);
		}
		for (EdgeScheduler_Schedule schedule : schedules) {
			// The id check is needed because the procedure can return rows besides the one asked
			// for: id 0 lists every schedule, and then only a row whose ID is 0 matches.
			if (schedule.getID() == scheduleID) {
				ScheduleData data = new ScheduleData();
				data.setScheduleID(schedule.getID());
				data.setScheduleName(schedule.getName());
				data.setActedTimes(schedule.getActedTimes());
				data.setStartTime(schedule.getStartTime());
				data.setRepeatInterval(schedule.getRepeatInterval());
				return data;
			}
		}
		throw new EdgeSchedulerException(EdgeSchedulerException.SCHEDULE_NOT_FOUND, "No schedule has the id " + scheduleID + ".");
	}
}
