/*
 * Entry point that registers the schedules first and then waits without end.
 */
package com.ca.arcserve.edge.app.report.example;

import com.ca.arcserve.edge.app.report.common.SchedulerRegisterUtils;

/**
 * Does the host's part for the scheduled report e-mails: registers the schedules of the database and
 * keeps the process running so they fire.
 */
public class ReportSchedulerMain {

	public static void main(String[] args) throws InterruptedException {
		SchedulerRegisterUtils.registerJobs();
		// Joining itself, the thread waits for its own end, which never comes; only an interrupt
		// ends main, as InterruptedException.
		Thread.currentThread().join();
	}
}
