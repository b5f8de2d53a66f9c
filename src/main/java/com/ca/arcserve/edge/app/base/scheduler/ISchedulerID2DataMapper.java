/*
 * Lookup contract used by SchedulerUtilsImpl.registerIDs.
 */
package com.ca.arcserve.edge.app.base.scheduler;

import com.ca.arcserve.edge.app.base.webservice.contract.scheduler.ScheduleData;

/**
 * Maps a schedule id to its data.
 */
public interface ISchedulerID2DataMapper {
	/**
	 * EdgeDBIDMapper signals SCHEDULE_NOT_FOUND or DATA_ACCESS_FAILED through the exception code.
	 */
	ScheduleData getScheduleData(int scheduleID) throws EdgeSchedulerException;
}
