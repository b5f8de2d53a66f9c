/*
 * Callback contract between SchedulerUtilsImpl and the code a schedule triggers.
 */
package com.ca.arcserve.edge.app.base.scheduler;

import com.ca.arcserve.edge.app.base.webservice.contract.scheduler.ScheduleData;

/**
 * What the scheduler runs for a registered schedule, and where it finds the schedules' data.
 */
public interface IScheduleCallBack {
	/**
	 * SchedulerUtilsImpl passes null as arg and ignores the returned value.
	 */
	int run(ScheduleData scheduleData, Object arg);

	ISchedulerID2DataMapper getID2DataMapper();
}
