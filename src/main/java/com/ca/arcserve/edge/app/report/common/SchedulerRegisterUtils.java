/*
 * Registers the email report schedules, one caller at a time.
 */
package com.ca.arcserve.edge.app.report.common;

import com.ca.arcserve.edge.app.report.schedulers.EmailSchedulerJob;

public class SchedulerRegisterUtils {
	public synchronized static void registerJobs() {
		EmailSchedulerJob.init();
	}
}
